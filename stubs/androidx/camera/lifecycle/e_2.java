// Stand-in for a library-internal type: CameraX lifecycle observer (obfuscated). Signatures only, as
// the code uses them.
package androidx.camera.lifecycle;

public final class e_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public e_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
