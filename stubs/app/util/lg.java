// Stand-in for a library-internal type: ML Kit client options. Signatures only, as the code uses them.
package app.util;

public class lg {
    public Object a;
    public String name;
    public int kind;
    public boolean enabled;

    public lg() {
    }

    public lg(String name, int kind, boolean enabled) {
        this.name = name;
        this.kind = kind;
        this.enabled = enabled;
        this.a = name;
    }
}
