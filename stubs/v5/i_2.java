// Stand-in for a library-internal type: material TabLayout.TabView. Signatures only, as the code uses them.
package v5;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class i_2 extends LinearLayout {
    public View g;
    public View h;
    public View k;

    public i_2(Context context) {
        super(context);
    }
}
