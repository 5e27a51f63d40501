/*
 * Extends the RoboSpice manager to quiet its logging and to turn request failures into display
 * text. Network exceptions give a localised no-network string, a Retrofit cause gives its response
 * body, and anything else gives its localized message. Whenever nothing usable is found, the
 * result is an empty string.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.util.Log;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import hk.com.lanberel.chao.trade.R;

import app.AppContext;

import roboguice.util.temp.Ln;

import retrofit.RetrofitError;

public class BaseSpiceManager extends SpiceManager {
    public BaseSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);
        ((Ln.BaseConfig) Ln.getConfig()).setLoggingLevel(Log.ERROR);
    }
    /**
     * Checks only the immediate cause for a RetrofitError. A failure while loading the string
     * resource or converting the body is caught and gives "".
     */
    public static String failedDescriptionByException(Throwable ex) {
        if (ex == null) return "";
        String description = "";
        try {
            if ((ex instanceof NetworkException) || (ex instanceof NoNetworkException)) {
                return AppContext.getGlobalContext().getString(R.string.error_no_network);
            } else if ((ex.getCause() != null) && ex.getCause() instanceof RetrofitError) {
                Object detail = ((RetrofitError)ex.getCause()).getBodyAs(String.class);
                description = detail != null ? detail.toString() : "";
            } else {
                description = ex.getLocalizedMessage();
            }
        } catch (Exception e) {
            description = "";
            e.printStackTrace();
        }
        if (description == null) {
            description = "";
        }
        return description;
    }

    /**
     * Returns the text "-1" only if the static helper throws.
     */
    public String failedDescription(SpiceException spiceException) {
        try {
            return failedDescriptionByException(spiceException);
        } catch (Exception e3) {
            e3.printStackTrace();
            return "-1";
        }
    }
}
