// Stand-in for a library-internal type: androidx.media ServiceCallbacks. Signatures only, as the code uses them.
package androidx.media;

import android.os.Messenger;

public class o_2 {
    public Messenger a;
}
