/*
 * Every getter gets its Context from AdManager, so ProcessHelper.init, which passes the
 * application to AdManager, must run first. Android id, IMEI and MAC come from the library's
 * AppLauncher. Only getDeviceId keeps state: it saves a random UUID under qfq_device_id on the
 * first call and returns that same value afterwards.
 */
package sdk.lib.core.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import lib.sdk.base.common.manager.AdManager;
import lib.sdk.base.common.util.AppLauncher;
import sense.lib.core.util.PrefsUtil;

/**
 * Device ids of the init context (AdManager): android id, IMEI and MAC as the device gives them,
 * and an install id kept in the preferences as device id.
 */
public class StatusBarUtils {

    private static Context context() {
        return AdManager.getInstance().getContext();
    }

    public static String getAndroidId() {
        return AppLauncher.getAndroidId(context());
    }

    public static String getDeviceId() {
        Context context = context();
        String id = PrefsUtil.getString(context, "qfq_device_id");
        // A missing value and an empty one both count as unset, so a new UUID is made and saved;
        // every later call reads the saved value back.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsUtil.put(context, "qfq_device_id", id);
        }
        return id;
    }

    public static String getImei() {
        return AppLauncher.getImei(context());
    }

    public static String getMac() {
        return AppLauncher.getMac(context());
    }

    /**
     * No OAID provider is part of this SDK.
     */
    public static String getOaid() {
        return "";
    }
}
