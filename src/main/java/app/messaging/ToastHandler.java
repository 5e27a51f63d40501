/*
 * A Handler whose behaviour is fixed per instance by mode. Modes 0 and 1 run the message's obj as
 * a Runnable on the handler's looper thread. Mode 6 shows a long toast with a fixed no-data
 * message on ExtendedApplication.topActivity, whatever the message holds. Any other mode falls
 * back to Handler's default handling.
 */
package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;

public class ToastHandler extends Handler {

    // 决定 handleMessage 的处理方式
    public final int mode;

    public ToastHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        Looper.getMainLooper();
    }
	
	/**
	 * Handler() binds to the calling thread's Looper and throws if that thread has none; this
	 * constructor always selects mode 6.
	 */
	public ToastHandler() {
        super();
        this.mode = 6;
    }

    public ToastHandler(Looper looper, Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
    }

    public ToastHandler(Looper looper, int mode, boolean marker) {
        super(looper);
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                ((Runnable) msg.obj).run();
                break;
            case 1:
                ((Runnable) msg.obj).run();
                break;
            case 6:
                if (msg == null || msg.obj == null) {
                    Toast.makeText(ExtendedApplication.topActivity,"无数据返回，请稍后再试！",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ExtendedApplication.topActivity,"无数据返回，请稍后再试！",Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
