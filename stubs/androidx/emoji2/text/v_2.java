// Stand-in for a library-internal type: emoji2 FontRequestEmojiCompatConfig loader. Signatures only, as the code uses them.
package androidx.emoji2.text;

import android.content.Context;

import util.LoaderCallback;

public class v_2 {
    public final Object i = new Object();
    public LoaderCallback m;
    public Object h = new Object();
    public Context f;

    public fontprovider.FontResult d() {
        return new fontprovider.FontResult();
    }

    public void a() {
    }
}
