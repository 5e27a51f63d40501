package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.FundDepositFragment;

/**
 * Main-thread handlers of several screens, merged into one class. With an owner the kind given to
 * the constructor picks how messages are handled; without one the handler hands its messages to
 * the callback it was built with.
 */
public final class g_2 extends Handler {
    public final int a;
    public final Object b;

    /**
     * A handler on the main looper whose messages go to callback.
     */
    public g_2(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
        this.a = 0;
        this.b = null;
    }

    public g_2(Object owner, Looper looper, int kind) {
        super(looper);
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.a) {
            case 2: {
                // Receipt photos: message 1 carries the upright bitmap for the slot the photo was
                // picked for; message 2 means the photo could not be read.
                FundDepositFragment fragment = (FundDepositFragment) this.b;
                Activity activity = fragment.getActivity();
                if (activity instanceof ExtendedActivity) {
                    ((ExtendedActivity) activity).dismissProgress(false);
                }
                if (message.what != 1 || !(message.obj instanceof Bitmap)) {
                    return;
                }
                Bitmap bitmap = (Bitmap) message.obj;
                if (fragment.pendingPhotoSlot == 2) {
                    if (fragment.photoBitmap2 != null && fragment.photoBitmap2 != bitmap) {
                        if (fragment.image2 != null) fragment.image2.setImageBitmap(null);
                        fragment.photoBitmap2.recycle();
                    }
                    fragment.photoBitmap2 = bitmap;
                    if (fragment.image2 != null) {
                        fragment.image2.setImageBitmap(bitmap);
                    }
                    if (fragment.imageLayout2 != null) {
                        fragment.imageLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fragment.photoBitmap != null && fragment.photoBitmap != bitmap) {
                        if (fragment.image != null) fragment.image.setImageBitmap(null);
                        fragment.photoBitmap.recycle();
                    }
                    fragment.photoBitmap = bitmap;
                    if (fragment.image != null) {
                        fragment.image.setImageBitmap(bitmap);
                    }
                }
                return;
            }
            default:
                super.handleMessage(message);
                return;
        }
    }
}
