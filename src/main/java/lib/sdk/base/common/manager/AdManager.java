/*
 * A process-wide singleton. init stores the application context, the InitParams and the host's
 * permission decision, and the getters return null or false until init has run. HttpRequest writes
 * the session token from ext in answers, and HttpRequest and UrlDecoder read it back. The static
 * helpers build a slot's QfqAdInfo and classify its source by channel.
 */
package lib.sdk.base.common.manager;

import android.content.Context;
import android.text.TextUtils;

import app.lib.core.template.EventBus;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdInfo;
import sdk.lib.core.base.InitParams;

/**
 * Holds the values of the last init (ProcessHelper) and the session token the server hands out,
 * for the request bodies and the HTTP client; whether ads can load, and the ad of a slot.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private Context context;
    private InitParams params;
    private boolean permissionGranted;
    private String token;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitParams params, boolean permissionGranted) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        this.params = params;
        this.permissionGranted = permissionGranted;
    }

    public Context getContext() { return context; }
    /**
     * The params of the last init; null before it (as in a process restarted on a saved screen).
     */
    public InitParams getConfig() { return params; }
    /**
     * Before init these return null: HttpRequest then leaves _appid out, and UrlDecoder sends "".
     */
    public String getAppId() { return params == null ? null : params.getAppId(); }
    public String getChannel() { return params == null ? null : params.getChannel(); }
    public String getSdkVersion() { return params == null ? null : params.getSdkVersion(); }
    public String getAppMd5() { return params == null ? null : params.getAppMd5(); }
    /**
     * false before init.
     */
    public boolean isDebug() { return params != null && params.isDebug(); }
    public boolean isPermissionGranted() { return permissionGranted; }

    /**
     * The second SIM's IMEI; not read by this SDK.
     */
    public String getImei2() { return ""; }

    public String getToken() { return token; }
    /**
     * A plain field with no locking; HttpRequest.deliver writes it on the main thread.
     */
    public void setToken(String token) { this.token = token; }

    /**
     * Ads load once the init succeeded (the server's template is in).
     */
    public boolean isReady() {
        return EventBus.getInstance().getTemplate() != null;
    }

    /**
     * The ad of a slot: its id is the ad code, on the given channel; null without a code.
     */
    public static QfqAdInfo getAdInfo(String adCode, String channel, int renderType) {
        // For example, getAdInfo("", "official", 1) gives null, so callers must handle a slot
        // without an ad.
        return TextUtils.isEmpty(adCode) ? null : new QfqAdInfo(adCode, channel, renderType);
    }

    /**
     * 1 for the official channel's ads, 2 for another network's.
     */
    public static int getAdSourceType(String adCode, String channel) {
        // Only the exact, case-sensitive channel "official" gives 1, and a null channel gives 2;
        // adCode does not affect the result.
        return "official".equals(channel) ? 1 : 2;
    }
}
