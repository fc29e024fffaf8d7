/*
 * A process-wide singleton. ProcessHelper.reInit sets the flag true before its init request and
 * false when the request finishes, and isRequestingPermission reports the flag to any thread.
 */
package sdk.lib.core.base.util;

import android.os.Build;

/**
 * Device description, and whether an init that may ask for permissions is in progress.
 */
public class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();
    /**
     * volatile, so a write on one thread is seen by reads on any other thread.
     */
    private volatile boolean requestingPermission;

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    public boolean isRequestingPermission() {
        return requestingPermission;
    }

    public void setRequestingPermission(boolean requesting) {
        requestingPermission = requesting;
    }

    public String getDeviceInfo() {
        // The parts are joined with single spaces and nothing is escaped, so spaces inside the
        // model name also appear in the text.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
