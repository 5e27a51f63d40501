// Stand-in for a library-internal type: ACRA debugger warning. Signatures only, as the code uses them.
package debugging;

import android.content.Context;

public class DebuggerNotice {
    public Context context;
}
