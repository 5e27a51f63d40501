// Stand-in for a library-internal type: Firebase component registrar hook. Signatures only, as the code uses them.
package w9;

import android.content.Context;

public interface c_2 {
    void c(Context context, b_2 config);
}
