// Stand-in for androidx.appcompat.widget.ActionMenuView (appcompat library; no jar is served). Only
// library-internal menu code names it: a plain LinearLayout with the two callbacks it reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {

    /** The menu builder callback (obfuscated name kept as read); the library sets it. */
    public Object A;
    /** The menu item click listener (obfuscated name kept as read); the library sets it. */
    public Object F;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
