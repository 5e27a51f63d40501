// Stand-in for a library-internal type: androidx.startup Initializer. Signatures only, as the code uses them.
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
