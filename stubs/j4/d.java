// Stand-in for a library-internal type: Play services DynamiteModule.VersionPolicy.SelectionResult. Signatures only, as the code uses them.
package j4;

public class d {
    public int a;
    public int b;
    public int c;
}
