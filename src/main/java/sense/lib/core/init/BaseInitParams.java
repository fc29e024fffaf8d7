/*
 * A plain mutable holder with one getter and one setter per field and no checks; every field
 * starts null, or false for debug, until it is set. It carries app values (appId, appName,
 * channel, debug), device values of the kinds that sdk.lib StatusBarUtils and DeviceHelper provide
 * (device id, OAID, android id, IMEI, MAC, device info), and the three providers for HTTP, images
 * and logging.
 */
package sense.lib.core.init;

import app.lib.core.provider.HttpProvider;
import app.lib.core.provider.ImageProvider;
import app.lib.core.provider.LogProvider;

/**
 * What QfqManager hands QfqBaseInitializer after login: app and device values and providers.
 */
public class BaseInitParams {
    /**
     * Defaults to false when setDebug is never called.
     */
    private boolean debug;
    private String appId;
    private String appName;
    private String channel;
    /**
     * Each device value is set on its own; setting one never fills or changes another.
     */
    private String deviceId;
    private String oaid;
    private String androidId;
    private String deviceInfo;
    private String imei;
    private String mac;
    /**
     * The providers are stored as given, and nothing here creates a default when one is left null.
     */
    private HttpProvider httpProvider;
    private ImageProvider imageProvider;
    private LogProvider logProvider;

    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getAndroidId() { return androidId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public String getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public HttpProvider getHttpProvider() { return httpProvider; }
    public void setHttpProvider(HttpProvider httpProvider) { this.httpProvider = httpProvider; }
    public ImageProvider getImageProvider() { return imageProvider; }
    public void setImageProvider(ImageProvider imageProvider) { this.imageProvider = imageProvider; }
    public LogProvider getLogProvider() { return logProvider; }
    public void setLogProvider(LogProvider logProvider) { this.logProvider = logProvider; }
}
