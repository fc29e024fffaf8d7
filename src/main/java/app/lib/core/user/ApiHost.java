/*
 * Chooses the host anew on each call, so switching debug mode affects later requests at once.
 */
package app.lib.core.user;

import lib.sdk.base.common.manager.AdManager;

/**
 * Base URL of the SDK's server: the test host in debug mode (AppConfig.isDebug), else production.
 */
public class ApiHost {
    public static String getBaseUrl() {
        return AdManager.getInstance().isDebug() ? "http://test-api.qfq.example/" : "https://api.qfq.example/";
    }
}
