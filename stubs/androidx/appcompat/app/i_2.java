// Stand-in for a library-internal type: appcompat AlertController. Signatures only, as the code uses them.
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class i_2 {
    public View k;
    public Message m;
    public View o;
    public Message q;
    public View s;
    public Message u;
    public Handler M;
    public Object b;
}
