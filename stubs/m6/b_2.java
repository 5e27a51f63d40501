// Stand-in for a library-internal type: ACRA's logcat log (obfuscated). Signatures only.
package m6;

public interface b_2 {
}
