package hk.com.lanberel.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import hk.com.lanberel.ExtendedApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device and this build that requests and the settings screens report: device id
 * and model, the app version, the local IP address, and the certificates the trading connection
 * pins.
 */
public final class SystemInfo {

    /** The certificate the trading connection pins, as text; null until the connection sets it. */
    public static String pinnedCert;
    /** The certificate pinned before the current one, kept while servers move over. */
    public static String oldPinnedCert;

    private SystemInfo() {
    }

    private static Context context() {
        return ExtendedApplication.appContext;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The Android id of the device for this app. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The device id the login sends as site_device_id. */
    public static String getSiteDeviceId() {
        return getDeviceId();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Maker and model, e.g. "Xiaomi Redmi Note 8". */
    public static String getDeviceName() {
        String model = Build.MODEL != null ? Build.MODEL : "";
        String maker = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        if (model.toLowerCase().startsWith(maker.toLowerCase())) {
            return model;
        }
        return maker + " " + model;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** The version as the settings and login screens show it, e.g. "Version 1.2.3". */
    public static String getVersionNumber() {
        return "Version " + getVersionName();
    }

    public static String getVersionText() {
        return getVersionNumber();
    }

    /** Version name and build number. */
    public static String getVersionInfo() {
        PackageInfo info = packageInfo();
        long code = info != null ? info.getLongVersionCode() : 0L;
        return getVersionNumber() + " (" + code + ")";
    }

    /** Version, device and Android release, for the support dialog. */
    public static String getSystemInfo() {
        return getVersionInfo() + "\n" + getDeviceName() + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n" + getDeviceId();
    }

    /** The first IPv4 address of a network interface that is up, not the loopback; "" if none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPinnedCert() {
        return pinnedCert;
    }

    public static String getOldPinnedCert() {
        return oldPinnedCert;
    }
}
