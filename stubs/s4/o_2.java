// Stand-in for a library-internal type: Play services task implementation (obfuscated). Signatures
// only.
package s4;

public class o_2 extends i_2 {
    public Object result;
    public boolean complete;
    public boolean canceled;

    public void d(Object value) {
        result = value;
        complete = true;
    }

    public boolean e() {
        if (complete) {
            return false;
        }
        canceled = true;
        complete = true;
        return true;
    }
}
