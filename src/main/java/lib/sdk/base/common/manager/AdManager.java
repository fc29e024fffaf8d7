package lib.sdk.base.common.manager;

import android.content.Context;

import sdk.lib.core.base.InitParams;

/**
 * Holds the values of the last init (ProcessHelper) and the session token the server hands out,
 * for the request bodies and the HTTP client.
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
        this.context = context.getApplicationContext();
        this.params = params;
        this.permissionGranted = permissionGranted;
    }

    public Context getContext() { return context; }
    public String getAppId() { return params == null ? null : params.getAppId(); }
    public String getChannel() { return params == null ? null : params.getChannel(); }
    public String getSdkVersion() { return params == null ? null : params.getSdkVersion(); }
    public String getAppMd5() { return params == null ? null : params.getAppMd5(); }
    public boolean isDebug() { return params != null && params.isDebug(); }
    public boolean isPermissionGranted() { return permissionGranted; }

    /**
     * The second SIM's IMEI; not read by this SDK.
     */
    public String getImei2() { return ""; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
