// Stand-in for a library-internal type: profileinstaller ProfileInstaller.DiagnosticsCallback
// (obfuscated). Signatures only, as the code uses them.
package m2;

import java.io.Serializable;

public interface d {

    /** The result code of a profile install, with its data (a Throwable for the error codes). */
    void e(int code, Serializable data);
}
