// Stand-in for a library-internal type: ML Kit context component. Signatures only, as the code uses them.
package services;

import android.content.Context;

public final class ContextProvider {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }
}
