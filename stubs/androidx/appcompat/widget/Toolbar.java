// Stand-in for androidx.appcompat.widget.Toolbar (appcompat library; no jar is served): the
// framework Toolbar, so an AppCompatActivity can host it as its action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends android.widget.Toolbar {

    /** The menu host of the toolbar (obfuscated name kept as read): its menu providers. */
    public final MenuHostHelper L = new MenuHostHelper();
    /** The menu item click listener (obfuscated name kept as read). */
    public w3 N;
    /** The expanded action view presenter (obfuscated name kept as read); the library sets it. */
    public Object R;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the overflow menu (obfuscated name kept as called). */
    public boolean v() {
        return showOverflowMenu();
    }

    /** Holds the menu providers that see a menu item before the toolbar's listener. */
    public static final class MenuHostHelper {
        /** The providers (obfuscated name kept as read). */
        public final CopyOnWriteArrayList g = new CopyOnWriteArrayList();
    }
}
