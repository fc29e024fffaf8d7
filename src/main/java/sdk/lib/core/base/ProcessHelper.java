package sdk.lib.core.base;

import android.app.Application;

import java.util.Iterator;

import org.json.JSONObject;

import app.lib.core.template.EventBus;
import app.lib.core.user.ApiHost;
import kit.core.core.util.HttpRequest;
import lib.sdk.base.common.manager.AdManager;
import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;
import ran4.rdplfn4.dwhxr.tool.model.req.QfqReqInit;
import sdk.lib.core.base.util.DeviceHelper;

/**
 * The SDK's init: sends the init request (QfqReqInit with the InitParams values) to the server,
 * which answers with the app's template; the template is kept in EventBus.
 */
public class ProcessHelper {
    private static final SdkClient CLIENT = new SdkClient();
    private static Application application;
    private static InitParams initParams;

    public static void init(Application app, InitParams params, boolean permissionGranted, InitCallback callback) {
        application = app;
        initParams = params;
        reInit(permissionGranted, callback);
    }

    /**
     * Runs the init again with the last application and params.
     */
    public static void reInit(boolean permissionGranted, InitCallback callback) {
        AdManager.getInstance().init(application, initParams, permissionGranted);
        DeviceHelper.getInstance().setRequestingPermission(true);
        JSONObject body = new QfqReqInit().toJsonObj();
        HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "v1/init");
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            request.addParam(key, body.optString(key));
        }
        request.addParam("appName", initParams.getAppName());
        request.addParam("packageName", initParams.getPackageName());
        request.enqueue(new HttpRequest.Callback<QfqTemplate>(QfqTemplate.class) {
            @Override
            public void onSuccess(QfqTemplate template) {
                EventBus.getInstance().setTemplate(template);
                callback.onSuccess();
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onError(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onFinish(boolean success) {
                DeviceHelper.getInstance().setRequestingPermission(false);
            }
        });
    }

    public static SdkClient getClient() {
        return CLIENT;
    }
}
