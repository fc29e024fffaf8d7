package common.core.core.module;

import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

/**
 * The SDK's modules and the settings they share.
 */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final Config config = new Config();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * The id QfqManager gives: AppConfig's, else the template's.
         */
        public String getWeChatAppID() {
            return QfqManager.getInstance().getWeChatAppId(null);
        }
    }
}
