/*
 * Plain mutable holder with no validation or defaults: strings start null, switches false, and
 * extras null until set.
 */
package app.lib.core.config;

import java.util.Map;

/**
 * What a host passes to QfqManager.init: the app's ids, switches and extras.
 */
public class AppConfig {
    private String appId;
    private String appMd5;
    private String appName;
    private String channel;
    private String pushSecret;
    private String weChatAppId;
    /**
     * In debug mode ApiHost and ServerConfig point requests at the test hosts instead of
     * production.
     */
    private boolean debug;
    private boolean testMode;
    private boolean fullScreenSplash;
    private boolean shareCodeEnabled;
    private boolean wxLoginEnabled;
    /**
     * The getter hands back this same map, not a copy, so changes made through it show here.
     */
    private Map<String, String> extras;

    /**
     * Each getter returns the stored value as is, and each setter overwrites without checks, so
     * setting twice keeps the last value.
     */
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppMd5() { return appMd5; }
    public void setAppMd5(String appMd5) { this.appMd5 = appMd5; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getPushSecret() { return pushSecret; }
    public void setPushSecret(String pushSecret) { this.pushSecret = pushSecret; }
    public String getWeChatAppId() { return weChatAppId; }
    public void setWeChatAppId(String weChatAppId) { this.weChatAppId = weChatAppId; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isTestMode() { return testMode; }
    public void setTestMode(boolean testMode) { this.testMode = testMode; }
    public boolean isFullScreenSplash() { return fullScreenSplash; }
    public void setFullScreenSplash(boolean fullScreenSplash) { this.fullScreenSplash = fullScreenSplash; }
    public boolean isShareCodeEnabled() { return shareCodeEnabled; }
    public void setShareCodeEnabled(boolean shareCodeEnabled) { this.shareCodeEnabled = shareCodeEnabled; }
    public boolean isWxLoginEnabled() { return wxLoginEnabled; }
    public void setWxLoginEnabled(boolean wxLoginEnabled) { this.wxLoginEnabled = wxLoginEnabled; }
    public Map<String, String> getExtras() { return extras; }
    /**
     * Stores the caller's map itself, so later edits to that map by the caller show through
     * getExtras.
     */
    public void setExtras(Map<String, String> extras) { this.extras = extras; }
}
