/*
 * Gives the wallet static access to the session token held by AdManager, and to the SDK client's
 * mini program launcher; openMiniProgram does nothing when no launcher is set.
 */
package platform.base.base.base.ui;

import lib.sdk.base.common.manager.AdManager;
import sdk.lib.core.base.ProcessHelper;
import sdk.lib.core.base.SdkClient;

/**
 * The wallet's session helpers: the user's token, and a WeChat mini program opened through the
 * launcher QfqManager.initWeChat registers (none without a WeChat app id).
 */
public class StatusBarUtils {
    public static String getToken() {
        return AdManager.getInstance().getToken();
    }

    public static void openMiniProgram(String userName, String path) {
        SdkClient.MiniProgramLauncher launcher = ProcessHelper.getClient().getMiniProgramLauncher();
        if (launcher != null) {
            launcher.launch(userName, path);
        }
    }
}
