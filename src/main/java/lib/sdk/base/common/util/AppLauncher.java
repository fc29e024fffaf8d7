/*
 * Static readers of app and device identifiers for request bodies. Each returns "" rather than
 * null when the value is missing or cannot be read.
 */
package lib.sdk.base.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import lib.sdk.base.common.manager.AdManager;

/**
 * Device and app values for the request bodies. Ids behind a permission are read only after the
 * host let the SDK ask for permissions (ProcessHelper.init's permissionGranted).
 */
public class AppLauncher {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and it is reported as "".
        return id == null ? "" : id;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // Two gates both have to pass: the host's decision stored by AdManager.init, and the
        // runtime grant; if either fails the result is "".
        if (!AdManager.getInstance().isPermissionGranted()
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // getDeviceId can throw SecurityException on newer Android versions even when the
            // permission is granted, and the catch turns that into "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMac(Context context) {
        try {
            // The WifiManager comes from the application context so it is not tied to an activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            // Any runtime failure, such as a null Wi-Fi service or connection info, gives "".
            return "";
        }
    }
}
