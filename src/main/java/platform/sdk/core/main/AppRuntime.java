/*
 * Recomputes QfqManager's permissionGranted by calling checkAndRequestPermission with the
 * application and storing what it returns.
 */
package platform.sdk.core.main;

import android.app.Application;

import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

/**
 * After privacy consent: the permission decision QfqManager.init took before consent is taken again.
 */
public class AppRuntime {
    public static void restartApp(Application application) {
        QfqManager.getInstance().permissionGranted = QfqManager.checkAndRequestPermission(application);
    }
}
