package androidx.appcompat.app;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import api.AppSession;
import api.XmlPacket;
import app.AppContext;
import app.dispatch.TaskRunnable2;
import app.ui.listeners.QuotePriceRunnable;
import hk.com.lanberel.manager.ProductMasterCache;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment;
import hk.com.lanberel.ui.fragment.FundDepositFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.product_master_response;

/**
 * Background work of several screens, merged into one Runnable run on an executor. The kind
 * given to the constructor picks the owner b and what c holds.
 */
public final class r_2 implements Runnable {
    /**
     * Longest side a receipt photo is decoded to, in pixels; larger photos are sampled down.
     */
    public static final int MAX_PHOTO_SIDE = 1600;

    public final int a;
    public final Object b;
    public final Object c;

    public r_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 9: {
                // The product master of the exchange picked: from the cache when it is there,
                // otherwise asked of the server (the reply reaches the fragment's onResponse).
                DerivativeSelectFragment fragment = (DerivativeSelectFragment) this.b;
                String exchangeCode = (String) this.c;
                product_master_response cached = ProductMasterCache.getInstance().getProductMaster(exchangeCode);
                if (cached != null) {
                    AppContext.postDelayed(new TaskRunnable2(fragment, cached, 8, false), 0L);
                    return;
                }
                requestProductMaster(exchangeCode);
                return;
            }
            case 11: {
                // A receipt photo is read from its URI and turned upright; the result reaches the
                // fragment's handler as message 1.
                FundDepositFragment fragment = (FundDepositFragment) this.b;
                Uri uri = (Uri) this.c;
                try {
                    ContentResolver resolver = fragment.getActivity().getContentResolver();
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    InputStream boundsInput = resolver.openInputStream(uri);
                    BitmapFactory.decodeStream(boundsInput, null, bounds);
                    if (boundsInput != null) {
                        boundsInput.close();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PHOTO_SIDE) {
                        options.inSampleSize *= 2;
                    }
                    InputStream input = resolver.openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                    if (input != null) {
                        input.close();
                    }
                    if (bitmap == null) {
                        fragment.handler.sendEmptyMessage(2);
                        return;
                    }
                    // The orientation is read from a second stream of the same file.
                    fragment.rotateBitmap(bitmap, resolver.openInputStream(uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.handler.sendEmptyMessage(2);
                }
                return;
            }
            case 14: {
                // The trading view chart needs the product master of the quote's exchange.
                QuotePriceActivity activity = (QuotePriceActivity) this.b;
                String exchangeCode = (String) this.c;
                product_master_response cached = ProductMasterCache.getInstance().getProductMaster(exchangeCode);
                if (cached != null) {
                    activity.productMaster = cached;
                    AppContext.postDelayed(new QuotePriceRunnable(activity, 1), 0L);
                    return;
                }
                requestProductMaster(exchangeCode);
                return;
            }
            default:
                return;
        }
    }

    private static void requestProductMaster(String exchangeCode) {
        XmlPacket packet = new XmlPacket();
        XMLRequestMessage request = packet.getRequestMessage();
        request.a_type = "product_master";
        request.exchange_code = exchangeCode;
        if (packet.serialize()) {
            AppSession.INSTANCE.sendRequest(packet);
        }
    }
}
