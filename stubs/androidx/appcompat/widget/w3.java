// Stand-in for androidx.appcompat.widget.w3, the obfuscated Toolbar.OnMenuItemClickListener of the
// appcompat library (no jar is served): told of a click on a toolbar menu item.
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface w3 {

    boolean onMenuItemClick(MenuItem item);
}
