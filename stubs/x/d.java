// Stand-in for a library-internal type: CameraX Config.Option. Signatures only, as the code uses them.
package x;

public class d {
    public final String a;

    public d(String id) {
        this.a = id;
    }
}
