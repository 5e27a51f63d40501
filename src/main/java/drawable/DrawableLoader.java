package drawable;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables by resource id with the theme of the given context.
 */
public final class DrawableLoader {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static Drawable load(Activity activity, int resId) {
        return activity.getDrawable(resId);
    }
}
