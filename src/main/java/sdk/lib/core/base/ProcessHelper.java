/*
 * init stores the application and params in static fields and calls reInit, which does the work.
 * reInit initializes AdManager, marks DeviceHelper as requesting permission, and posts v1/init
 * with the QfqReqInit fields plus appName and packageName. The answer is parsed as a QfqTemplate
 * and put in EventBus before the callback hears of it, and the flag is cleared when the request
 * finishes. The instance keeps no state: getLoader, getInstance and getAdProvider all return the
 * same object, and its methods build a new loader or ad on every call.
 */
package sdk.lib.core.base;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import adkit.core.engine.base.InteractionAd;
import adloader.core.impl.ad.BannerAd;
import adloader.lib.core.impl.SplashAdLoader;
import adsdk.base.common.loader.FeedAdLoader;
import adsdk.base.common.loader.FullScreenAdLoader;
import adsdk.base.common.loader.InteractionAdLoader;
import adsdk.base.common.loader.RewardVideoAdLoader;
import app.lib.core.template.EventBus;
import app.lib.core.user.ApiHost;
import app.lib.core.user.UserManager;
import kit.core.core.util.HttpRequest;
import lib.sdk.base.common.manager.AdManager;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;
import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;
import ran4.rdplfn4.dwhxr.tool.model.req.QfqReqInit;
import sdk.lib.core.base.util.DeviceHelper;

/**
 * The SDK's init: sends the init request (QfqReqInit with the InitParams values) to the server,
 * which answers with the app's template; the template is kept in EventBus. It also hands out the
 * ad network's loaders for ad slots (the splash ones through getLoader()), and the account.
 */
public class ProcessHelper {
    /**
     * The only instance; all three accessors return it.
     */
    private static final ProcessHelper INSTANCE = new ProcessHelper();
    /**
     * There is one SdkClient for the process, so a mini-program launcher set on it is seen by
     * every caller of getClient.
     */
    private static final SdkClient CLIENT = new SdkClient();
    /**
     * Set by init and read by every later reInit; both stay null until init has run.
     */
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
        // Precondition: init must have run once. Before that, initParams is null and
        // initParams.getAppName() below throws NullPointerException.
        AdManager.getInstance().init(application, initParams, permissionGranted);
        // Raised before the request and lowered in onFinish, so isRequestingPermission stays true
        // for the whole request, whether it succeeds or fails.
        DeviceHelper.getInstance().setRequestingPermission(true);
        HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "v1/init");
        request.addParams(new QfqReqInit().toJsonObj());
        request.addParam("appName", initParams.getAppName());
        request.addParam("packageName", initParams.getPackageName());
        request.enqueue(new HttpRequest.Callback<QfqTemplate>(QfqTemplate.class) {
            @Override
            public void onSuccess(QfqTemplate template) {
                // The template is stored before onSuccess, so code that the callback runs, such as
                // AppLauncher.isTipEnabled, already sees the new template.
                EventBus.getInstance().setTemplate(template);
                callback.onSuccess();
            }

            @Override
            public void onFailure(String msg) {
                // The server's failure answer and a transport error both reach the caller as
                // onFailed; an earlier template, if any, stays in EventBus.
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

    public static ProcessHelper getLoader() {
        return INSTANCE;
    }

    public SplashAdLoader createSplashLoader(QfqAdSlot slot, AppCompatActivity activity) {
        // The backup channel is null here; createBackupLoader is the same call with a channel
        // given.
        return new SplashAdLoader(slot, null, activity);
    }

    public SplashAdLoader createBackupLoader(QfqAdSlot slot, String backupChannel, AppCompatActivity activity) {
        return new SplashAdLoader(slot, backupChannel, activity);
    }

    public static ProcessHelper getInstance() {
        return INSTANCE;
    }

    public static ProcessHelper getAdProvider() {
        return INSTANCE;
    }

    public static UserManager getAccountManager() {
        return UserManager.getInstance();
    }

    public RewardVideoAdLoader getRewardVideoLoader(QfqAdSlot slot, Activity activity) {
        // Both data ids are null here; getRewardVideoLoaderWithIds passes them through.
        return new RewardVideoAdLoader(slot, activity, null, null);
    }

    public RewardVideoAdLoader getRewardVideoLoaderWithIds(QfqAdSlot slot, String dataId, String apiId, Activity activity) {
        return new RewardVideoAdLoader(slot, activity, dataId, apiId);
    }

    public FullScreenAdLoader getFullScreenLoader(QfqAdSlot slot, Activity activity) {
        return new FullScreenAdLoader(slot, activity);
    }

    public FeedAdLoader getFeedLoader(QfqAdSlot slot, Activity activity) {
        return new FeedAdLoader(slot, activity);
    }

    public InteractionAdLoader getInteractionLoader(QfqAdSlot slot, Activity activity) {
        return new InteractionAdLoader(slot, activity);
    }

    public InteractionAd createInteractionAd(QfqAdSlot slot, Activity activity) {
        return new InteractionAd(slot, activity);
    }

    /**
     * Constructs a new BannerAd for the slot on every call; the activity has to be a
     * FragmentActivity.
     */
    public BannerAd loadBannerAd(QfqAdSlot slot, FragmentActivity activity) {
        return new BannerAd(slot, activity);
    }
}
