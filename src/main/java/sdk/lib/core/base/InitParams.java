/*
 * A value object filled through its Builder. Each setter writes straight into one instance, and
 * build returns that same instance, so setter calls made on the builder afterwards still change
 * params already built. ProcessHelper keeps the built params, passes them to AdManager, and reads
 * appName and packageName into the init request.
 */
package sdk.lib.core.base;

import java.util.Map;

/**
 * Values ProcessHelper.init sends with the init request.
 */
public class InitParams {
    private String appId;
    private String appName;
    private String channel;
    private String sdkVersion;
    private String packageName;
    private String appMd5;
    private boolean debug;
    /**
     * Kept by reference: setExtras stores the map it is given, so later changes to that map show
     * here.
     */
    private Map<String, String> extras;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getChannel() { return channel; }
    public String getSdkVersion() { return sdkVersion; }
    public String getPackageName() { return packageName; }
    public String getAppMd5() { return appMd5; }
    public boolean isDebug() { return debug; }
    public Map<String, String> getExtras() { return extras; }

    public static class Builder {
        /**
         * A builder holds one instance for its whole life, so each separate set of params needs a
         * new Builder.
         */
        private final InitParams params = new InitParams();

        public void setAppId(String appId) { params.appId = appId; }
        public void setAppName(String appName) { params.appName = appName; }
        public void setChannel(String channel) { params.channel = channel; }
        public void setSdkVersion(String sdkVersion) { params.sdkVersion = sdkVersion; }
        public void setPackageName(String packageName) { params.packageName = packageName; }
        public void setAppMd5(String appMd5) { params.appMd5 = appMd5; }
        public void setDebug(boolean debug) { params.debug = debug; }
        public void setExtras(Map<String, String> extras) { params.extras = extras; }

        public InitParams build() {
            // Nothing is checked: unset fields stay null, and debug stays false.
            return params;
        }
    }
}
