// Stand-in for a library-internal type: datatransport Uploader (obfuscated). Signatures only, as
// the code uses them.
package l3;

public class j_2 {
    /** The event store (an m3.m_2). */
    public Object b;
    /** The work scheduler (an l3.d). */
    public Object c;
}
