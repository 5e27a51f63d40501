// Stand-in for a library-internal type: appcompat ActionMode.Callback. Signatures only, as the code uses them.
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

public interface ModeCallback {
    boolean onActionItemClicked(ModeHandle mode, MenuItem item);

    boolean onCreateMenu(ModeHandle mode, Menu menu);

    void onDestroyMode(ModeHandle mode);

    boolean onPrepareMenu(ModeHandle mode, Menu menu);
}
