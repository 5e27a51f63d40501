// Stand-in for a library-internal type: androidx.core FontResourcesParserCompat.FontFileResourceEntry. Signatures only, as the code uses them.
package o1;

public class h_2 {
    public int weight = 400;
    public boolean italic;

    public int getWeight() {
        return weight;
    }

    public boolean isItalic() {
        return italic;
    }
}
