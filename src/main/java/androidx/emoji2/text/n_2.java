package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import fingerprint.FingerprintListener;

import hk.com.lanberel.chao.trade.R;

/**
 * The app's fingerprint listener that R8 merged under this name; kind selects the owner. Kind 2 is
 * the software token's unlock by fingerprint (LanberelInputPasswordActivity): a recognised finger
 * is announced with the "receive_fingerprint" broadcast that the token keyboard listens for, as the
 * trading app's FingerprintCallback does; a failure only tells the user why.
 */
public final class n_2 implements FingerprintListener {

    public final Context context;
    public final int kind;

    public n_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            default:
                Intent intent = new Intent();
                intent.setAction("receive_fingerprint");
                intent.putExtra("receive_fingerprint", "receive_fingerprint");
                context.sendBroadcast(intent);
        }
    }

    @Override
    public void onError() {
        showMessage(R.string.error_fingerprint_error);
    }

    @Override
    public void onMismatch() {
        showMessage(R.string.error_fingerprint_not_match);
    }

    @Override
    public void onFail() {
        showMessage(R.string.error_fingerprint_fail);
    }

    private void showMessage(int resId) {
        Toast toast = Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
