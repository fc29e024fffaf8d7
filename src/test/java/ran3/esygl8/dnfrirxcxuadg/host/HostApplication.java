/*
 * Sets up the SDK the way a host application's onCreate would. It builds an AppConfig in debug and
 * test mode and initializes QfqManager with it. It then installs a handler for incoming links,
 * initializes the splash manager, starts QfqManager and initializes MMKV. Last, it registers
 * HostModule under three tab names. HostRun calls this once, before it builds the splash activity.
 */
package ran3.esygl8.dnfrirxcxuadg.host;

import android.app.Application;

import app.lib.core.config.AppConfig;
import com.tencent.mmkv.MMKV;
import common.core.core.module.ModuleManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.splash.QfqSplashConfig;
import ran3.esygl8.dnfrirxcxuadg.splash.QfqSplashManager;

/** What a host's Application.onCreate does for the SDK. */
public class HostApplication {
    public static void onCreate(Application app) {
        AppConfig config = new AppConfig();
        config.setAppId("qfq_demo");
        config.setAppMd5("9f1c6e0b7d2a4c3e8b5f0a1d2c3e4f5a");
        config.setAppName("Host demo");
        config.setDebug(true);
        config.setTestMode(true);
        config.setShareCodeEnabled(true);
        QfqManager.getInstance().init(app, config);
        // Scheme links (QfqSchemeActivity) come to the host here.
        QfqManager.getInstance().sdkUserInfo = intent -> System.out.println("link: " + intent.getData());
        QfqSplashManager.getInstance().init(app, new QfqSplashConfig());
        QfqManager.getInstance().start(app);
        MMKV.initialize(app);
        // Each tab name is registered with the HostModule constructor reference rather than an
        // instance, so each call of that factory gets a fresh module.
        for (String tab : new String[]{"home", "task", "mall"}) {
            ModuleManager.getInstance().register(tab, HostModule::new);
        }
    }
}
