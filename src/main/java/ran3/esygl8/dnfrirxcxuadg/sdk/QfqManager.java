/*
 * Runs app start-up as one shared instance. init, in the main process only, resets state, fills
 * the AppConfig from resources and manifest meta-data, checks storage permission and builds the
 * InitCallback. start or requestPermission then passes the params and that callback to
 * ProcessHelper. When that succeeds, the callback sets up Umeng analytics, logs in with a stored
 * WeChat openId or with none, and installs a mini-program launcher. Login success binds WeChat,
 * stores user data, notifies the listeners and builds the base initializer params. Listeners get a
 * boolean result through notifySdkInitResult, and initState records the stage reached.
 */
package ran3.esygl8.dnfrirxcxuadg.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ran3.esygl8.dnfrirxcxuadg.R;
import ran3.esygl8.dnfrirxcxuadg.splash.QfqPrivacyActivity;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqBaseDataModel;

import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;
import ran4.rdplfn4.dwhxr.tool.model.QfqUserInfo;

import sense.lib.core.SenseTracker;
import sense.lib.core.init.BaseInitParams;
import sense.lib.core.util.JsonUtil;
import sense.lib.core.util.PrefsUtil;

import sdk.lib.core.base.InitCallback;
import sdk.lib.core.base.InitParams;
import sdk.lib.core.base.ProcessHelper;
import sdk.lib.core.base.SdkClient;
import sdk.lib.core.base.util.DeviceHelper;
import sdk.lib.core.base.util.HiddenApiHelper;
import sdk.lib.core.base.util.StatusBarUtils;

import app.lib.core.bind.BindWeChatResult;
import app.lib.core.common.AppChecks;
import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;
import app.lib.core.config.AppConfig;
import app.lib.core.config.SdkInitListener;
import app.lib.core.intent.IntentHandler;
import app.lib.core.provider.HttpProvider;
import app.lib.core.provider.ImageProvider;
import app.lib.core.provider.LogProvider;
import app.lib.core.provider.SenseReporter;
import app.lib.core.template.EventBus;
import app.lib.core.user.ApiHost;
import app.lib.core.user.UserData;
import app.lib.core.user.UserManager;

import vip.qqf.common.QfqBaseInitializer;

/**
 * SDK 初始化管理类
 */
public class QfqManager {
    public static final String TAG = QfqManager.class.getSimpleName();
    /**
     * Created eagerly, and the callbacks below refer to this instance. The constructor is public,
     * so state is shared only through INSTANCE.
     */
    public static final QfqManager INSTANCE = new QfqManager();
    /**
     * Set to true on process ON_START and false on ON_STOP by the observer from
     * registerLifecycleObserver; it has no value until the first event.
     */
    public static final MutableLiveData<Boolean> foregroundLive = new MutableLiveData<>();

    /**
     * Listeners waiting for a result. The list is cleared after a success and by resetState. After
     * a failure it is kept, so a later attempt can notify the same listeners again.
     */
    public final List<SdkInitListener> callbacks = new ArrayList<>();
    /**
     * SDK 初始化结果：null 表示尚无结果
     */
    public Boolean initResult = null;
    /**
     * Values set in this class: 0 after a reset or a failed SDK init, 1 when no openId is stored,
     * 3 from markInitFailed and 4 while login runs. isInitializing counts 1, 2 and 3.
     */
    public byte initState = 0;

    /**
     * Counts bindWeChat retries. Only resetState sets it back to 0, so each init allows one retry
     * in total.
     */
    public int retryCount = 0;
    /**
     * Set from checkAndRequestPermission during init and forced to true by requestPermission. It
     * picks the boolean passed to ProcessHelper.init.
     */
    public boolean permissionGranted;
    public AppConfig config;
    /**
     * Built by init. start and requestPermission throw IllegalArgumentException while it is null.
     */
    public InitCallback initCallback;
    /**
     * Cleared by resetState and returned as is by getSdkUserInfo.
     */
    public IntentHandler sdkUserInfo;


    public QfqManager() {
    }

    /**
     * 获取单例
     */
    public static QfqManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化 SDK，辅助 App 到达基础首页
     *
     * @param application application
     * @param config      初始化参数配置信息
     */
    public void init(Application application, AppConfig config) {
        // Set before the process check, so every process gets the reporter, even those that return
        // early below.
        SenseTracker.setReporter(new SenseReporter());

        // Other processes return here and leave config and initCallback unset, so a later start
        // there also returns at its own process check.
        if (!AppChecks.isMainProcess(application)) {
            return;
        }


        if (config == null) {
            throw new IllegalArgumentException();
        }

        // Drops listeners, results and retry counts from any earlier init before the new config is
        // stored.
        resetState();
        SenseTracker tracker = SenseTracker.event("app_init_w");
        tracker.put("init_state_w", "主进程初始化");
        tracker.send();

        // Adds a new observer on each call, so calling init twice gives two observers that write
        // the same LiveData.
        registerLifecycleObserver();

        this.config = config;

        // appName
        if (TextUtils.isEmpty(config.getAppName())) {
            // Falls back to the app_name string resource only when the config has no app name.
            this.config.setAppName(application.getString(R.string.app_name));
        }

        // channel
        this.config.setChannel(getChannel(application));

        // Manifest meta-data replaces the app id only when non-empty; otherwise the value already
        // in AppConfig stays. The md5 below follows the same rule.
        String appId = AppChecks.getMetaData(application, "QFQ_APP_ID");
        if (!TextUtils.isEmpty(appId)) {
            this.config.setAppId(appId);
        }
        String md5 = AppChecks.getMetaData(application, "QFQ_APP_MD5");
        if (!TextUtils.isEmpty(md5)) {
            this.config.setAppMd5(md5);
        }

        // On success Umeng starts first. With WeChat login enabled, autoLogin either logs in with
        // the stored openId or reports failure at once. Without it, the state is set to 4 and
        // login runs with a null openId. The mini-program launcher is set up in every case.
        initCallback = new InitCallback() {
            @Override
            public void onSuccess() {
                //SDK初始化成功
                initUmengWithConfig(application, config);
                if (getConfigOf(QfqManager.this).isWxLoginEnabled()) {
                    autoLogin(application);
                } else {
                    setInitState(QfqManager.this, (byte) 4);
                    loginWithOpenId(QfqManager.this, application, null);
                }

                startWeChatInit(application);
            }

            @Override
            public void onFailed(String errorMsg) {
                //SDK初始化失败
                setInitState(QfqManager.this, (byte) 0);
                Log.e(TAG, "onQfqInitFailed:[errorMsg=" + errorMsg + "]");

                dispatchInitResult(QfqManager.this, false);
            }
        };

        // A snapshot taken at init; only requestPermission changes it later.
        permissionGranted = checkAndRequestPermission(application);
    }

    public final void resetState() {
        callbacks.clear();

        initResult = null;
        initState = 0;
        retryCount = 0;
        permissionGranted = false;
        sdkUserInfo = null;
    }

    /**
     * 触发 SDK 初始化流程
     *
     * @param application application
     */
    public void start(Application application) {
        // Returns when a successful result already exists. A false result still allows a new
        // attempt.
        if (!AppChecks.isMainProcess(application) || isInitialized()) {
            return;
        }

        if (config == null || initCallback == null) {
            throw new IllegalArgumentException();
        }

        InitParams.Builder builder = new InitParams.Builder();
        builder.setAppId(config.getAppId());
        builder.setAppName(config.getAppName());
        builder.setChannel(config.getChannel());
        // Fixed SDK version string sent with every init.
        builder.setSdkVersion("3.4.5");
        builder.setPackageName(application.getPackageName());
        builder.setAppMd5(config.getAppMd5());
        builder.setDebug(config.isDebug());
        builder.setExtras(config.getExtras());

        InitParams params = builder.build();
        // Clearing the result makes addCallback queue new listeners until this attempt reports.
        initResult = null;

        // Both branches differ only in the permission flag passed to ProcessHelper.init.
        if (permissionGranted) {
            ProcessHelper.init(application, params, true, initCallback);
        } else {
            ProcessHelper.init(application, params, false, initCallback);
        }
    }

    /**
     * 添加 SDK 初始化结果监听器
     *
     * @param callback 监听器
     */
    public void addCallback(SdkInitListener callback) {
        // When a result exists, the listener hears it at once. After success (true) it is not
        // stored. After failure (false) it is also queued, so it hears the next attempt. While the
        // result is null it is only queued, and a listener already in the list is not added again.
        if (initResult != null) {
            callback.onInitResult(isInitialized());
            if (isInitialized()) {
                return;
            }
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 获取 SDK 用户信息
     *
     * @return IntentHandler
     */
    public IntentHandler getSdkUserInfo() {
        return sdkUserInfo;
    }

    /**
     * SDK 是否已初始化
     */
    public boolean isInitialized() {
        // Null-safe check: a null or false result both count as not initialized.
        return initResult != null && initResult;
    }

    /**
     * 返回 SDK 的初始化状态
     */
    public byte getInitState() {
        return initState;
    }

    /**
     * 初始化状态为 1、2、3 时返回 true
     */
    public boolean isInitializing() {
        // States 0 and 4 count as not initializing.
        return initState == 3 || initState == 2 || initState == 1;
    }

    /**
     * 更新 SDK 的初始化状态
     */
    public void updateInitState(byte state) {
        this.initState = state;
    }

    /**
     * sdk初始化结束，dispatch结果
     */
    public final void notifySdkInitResult(boolean isSuccess) {
        // The result is stored before dispatch, so a listener that calls isInitialized sees the
        // new value.
        initResult = isSuccess;

        for (SdkInitListener callback : callbacks) {
            callback.onInitResult(isSuccess);
        }

        if (isSuccess) {
            // Cleared only on success, because later addCallback calls are then answered at once.
            // Failed listeners wait for a retry.
            callbacks.clear();
        }
    }

    /**
     * Checks the process first, then whether permission is already granted, then whether init has
     * run. It marks permission as granted without checking the system grant, saves
     * hasRequestPermission, and restarts init through ProcessHelper.reInit with the flag set to
     * true.
     */
    public void requestPermission(Context mContext) {
        if (!AppChecks.isMainProcess(mContext)) {
            return;
        }
        if (permissionGranted) {
            return;
        }
        if (initCallback == null) {
            throw new IllegalArgumentException();
        }

        // While a permission request is in progress, this returns with no state change, so a
        // caller can call it again later.
        if (DeviceHelper.getInstance().isRequestingPermission()) {
            return;
        }
        permissionGranted = true;
        PrefsUtil.putBoolean(mContext, "hasRequestPermission", true);
        initResult = null;
        // initResult was cleared just above, so listeners added during the re-init are queued for
        // its result.
        ProcessHelper.reInit(true, initCallback);
    }

    /**
     * sdk初始化失败时调用
     */
    public void markInitFailed() {
        // Sets state 3 before the false result goes out, so listeners see the failed state.
        initState = 3;
        notifySdkInitResult(false);
    }

    /**
     * 登录
     */
    public void autoLogin(Context context) {
        // 取openId
        String openId = PrefsUtil.getString(context, "login_wx_openid", "");
        // An empty stored openId (the default is "") sets state 1 and reports false without any
        // network call. Otherwise the state becomes 4 and login runs with that openId.
        if (TextUtils.isEmpty(openId)) {
            initState = 1;
            notifySdkInitResult(false);
        } else {
            initState = 4;
            login(context, openId);
        }
    }

    public AppConfig getConfig() {
        return config;
    }

    public String getWeChatAppId(Context context) {
        String wechat = config.getWeChatAppId();
        // When the config has no WeChat app id, the one from the current template is copied into
        // the config, so later calls skip the lookup. The method can still return empty or null
        // when neither source has an id.
        if (TextUtils.isEmpty(wechat)) {
            QfqTemplate template = EventBus.getInstance().getTemplate();
            if (template != null) {
                wechat = template.getWeChatAppID();
                config.setWeChatAppId(wechat);
            }
        }
        return wechat;
    }

    public void bindShareCode(Context context) {
        //绑定分享码
        UserData userData = UserManager.getInstance().getUserData();
        // Posts only when the feature is enabled, user data is loaded, the server allows binding
        // and no share code is set yet.
        if (config.isShareCodeEnabled() && userData != null && userData.canBindShareCode && TextUtils.isEmpty(userData.shareCode)) {
            String code = AppChecks.getShareCode(context);
            if (!TextUtils.isEmpty(code)) {
                HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "v1/bindsharecode");
                request.addParam("shareCode", code);
                request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        super.onSuccess(object);
                        // Only the in-memory user data changes; the server already holds the code
                        // after this success.
                        UserManager.getInstance().getUserData().shareCode = code;
                    }
                });
            }
        }
    }

    //绑定微信，需要登录
    public void bindWeChat(Context context) {
        // Uses the WeChat profile JSON stored earlier. If binding is already recorded or no
        // profile is stored, the result is reported as false with no request.
        String wxInfoStr = PrefsUtil.readString(context, "login_wx_info_detail");
        boolean hasBind = PrefsUtil.getBoolean(context, "login_wx_info_detail_bind_success", false);
        if (!hasBind && !TextUtils.isEmpty(wxInfoStr)) {
            JSONObject object = null;
            try {
                object = new JSONObject(wxInfoStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Profile text that is not valid JSON reports false and sends nothing.
            if (object == null) {
                BindWeChatResult.getInstance().setResult(false);
                return;
            }
            String headImgUrl = object.optString("headimgurl");
            String nickname = object.optString("nickname");
            HttpRequest.Callback<JSONObject> cb = new HttpRequest.Callback<JSONObject>(JSONObject.class) {
                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    PrefsUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                    // Marks the user as WeChat-bound with the profile avatar and nickname, then
                    // refreshes the user from the server.
                    applyLaunchParams(QfqManager.this, headImgUrl, nickname);
                    //获取用户数据
                    fetchUserInfo(context);
                    BindWeChatResult.getInstance().setResult(true);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // The server's "already bound" message counts as success: the profile is
                    // applied and the bound flag is saved.
                    if (TextUtils.equals("该微信号已绑定，无需重复绑定", msg)) {
                        applyLaunchParams(QfqManager.this, headImgUrl, nickname);
                        BindWeChatResult.getInstance().setResult(true);
                        PrefsUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                    } else {
                        //失败时重试一次
                        if (getRetryCount(QfqManager.this) == 0) {
                            incrementRetryCount(QfqManager.this);
                            bindWeChat(context);
                        } else {
                            ToastUtil.show(context, msg);
                            BindWeChatResult.getInstance().setResult(false);
                        }
                    }
                }
            };
            //将微信信息上传到服务器
            HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "share/bindwechat");
            // The WeChat app id may come from the template, as resolved in getWeChatAppId.
            request.addParam("wechatId", getWeChatAppId(context));
            request.addParam("openId", object.optString("openid"));
            request.addParam("unionId", object.optString("unionid"));
            request.addParam("nickname", object.optString("nickname"));
            request.addParam("sex", object.optInt("sex"));
            request.addParam("province", object.optString("province"));
            request.addParam("city", object.optString("city"));
            request.addParam("headImgUrl", object.optString("headimgurl"));
            request.addParam("country", object.optString("country"));
            request.addParam("language", object.optString("language"));
            request.enqueue(cb);
        } else {
            BindWeChatResult.getInstance().setResult(false);
        }
    }

    /**
     * 获取用户数据
     */
    public void fetchUserInfo(Context mContext) {
        HttpRequest request = HttpRequest.get(ApiHost.getBaseUrl(), "v1/getuser");
        request.enqueue(new HttpRequest.Callback<UserData>(UserData.class) {
            @Override
            public void onSuccess(UserData result) {
                super.onSuccess(result);
                // A null body leaves the current user data unchanged.
                if (result != null) {
                    UserManager.getInstance().setUserData(result);
                }
            }
        });
    }

    /**
     * 构建基础参数并交给 QfqBaseInitializer
     */
    public final void buildBaseInitParams() {
        // The local name hides the field, so the app values come from this.config and this needs a
        // prior init. Device identifiers come from StatusBarUtils and DeviceHelper.
        BaseInitParams config = new BaseInitParams();
        config.setDebug(this.config.isDebug());
        config.setAppId(this.config.getAppId());
        config.setAppName(this.config.getAppName());
        config.setChannel(this.config.getChannel());
        config.setDeviceId(StatusBarUtils.getDeviceId());
        config.setOaid(StatusBarUtils.getOaid());
        config.setAndroidId(StatusBarUtils.getAndroidId());
        config.setDeviceInfo(DeviceHelper.getInstance().getDeviceInfo());
        config.setImei(StatusBarUtils.getImei());
        config.setMac(StatusBarUtils.getMac());
        config.setHttpProvider(new HttpProvider());
        config.setImageProvider(new ImageProvider());
        config.setLogProvider(new LogProvider());
        QfqBaseInitializer.init(config);
    }

    /**
     * 获取 SDK 对应渠道号
     */
    public static String getChannel(Context context) {
        // 友盟渠道
        String channel = readUmengChannel(context);

        // Hume Channel
        if ("0".equals(channel)) {
            // The Hume channel replaces the value only when the Umeng channel is exactly "0" and
            // Hume gives a non-empty channel.
            String humeChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(humeChannel)) {
                channel = humeChannel;
            }
        }
        return channel;
    }

    /**
     * 读取友盟渠道号
     */
    public static String readUmengChannel(Context mContext) {
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            // When UMENG_CHANNEL is absent, String.valueOf(null) gives the text "null", not null.
            // When metaData itself is null, the exception is caught, a warning is logged and null
            // is returned.
            return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            Log.w(TAG, "获取友盟渠道失败:" + e.getMessage());
        }
        return null;
    }

    /**
     * 隐私协议未同意时返回 false；已记录申请过权限时返回 true；否则检查存储权限并记录结果
     */
    public static boolean checkAndRequestPermission(Context mContext) {
        // Before the privacy screen has been shown, this returns false and leaves the saved flag
        // untouched.
        if (!QfqPrivacyActivity.isPrivacyShown(mContext)) {
            return false;
        }

        // Once the flag is saved as true, this returns true without checking the current system
        // grant.
        if (PrefsUtil.getBoolean(mContext, "hasRequestPermission", false)) {
            return true;
        }

        boolean hasPermission = hasStoragePermission(mContext);

        // A false result is saved too, so the next call checks the permission again.
        PrefsUtil.putBoolean(mContext, "hasRequestPermission", hasPermission);

        return hasPermission;
    }

    public static boolean hasStoragePermission(Context mContext) {
        boolean hasPermission = true;
        // Below API 23 permissions are granted at install, so true is returned. From API 23 on,
        // both the read and write storage permissions must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    public static void initWeChat(final Context context) {
        SdkClient client = ProcessHelper.getClient();
        String appId = getInstance().getWeChatAppId(context);
        // The launcher is set only when a WeChat app id exists. Each launch creates a new IWXAPI
        // and opens the release build of the mini program.
        if (!TextUtils.isEmpty(appId)) {
            client.setMiniProgramLauncher((userName, path) -> {
                IWXAPI mWxapi = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                mWxapi.sendReq(req);
            });
        }
    }

    public static void initUmeng(Context mContext, AppConfig appConfig) {
        String pushSecret = appConfig.getPushSecret();
        UMConfigure.setLogEnabled(appConfig.isDebug());
        // The channel is the one init resolved through getChannel, and debug mode turns Umeng
        // logging on.
        UMConfigure.init(mContext, null, appConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Static helpers like this give the anonymous callbacks access to the instance fields; this
     * one returns the state it wrote.
     */
    public static byte setInitState(QfqManager manager, byte state) {
        manager.initState = state;
        return state;
    }

    public static AppConfig getConfigOf(QfqManager manager) {
        return manager.config;
    }

    public static void applyLaunchParams(QfqManager qfqManager, String headImgUrl, String nickname) {
        qfqManager.setLaunchParams(headImgUrl, nickname);
    }

    public static String getTag() {
        return TAG;
    }

    public static void dispatchInitResult(QfqManager qfqManager, boolean isSuccess) {
        qfqManager.notifySdkInitResult(isSuccess);
    }

    public static void loginWithOpenId(QfqManager qfqManager, Context context, String openId) {
        qfqManager.login(context, openId);
    }

    public static void startWeChatInit(Context context) {
        QfqManager.initWeChat(context);
    }

    /**
     * 保存头像和昵称
     */
    public final void setLaunchParams(String headImgUrl, String nickname) {
        if (UserManager.getInstance().getUserData() != null) {
            UserManager.getInstance().getUserData().wechatBound = 1;
            UserManager.getInstance().getUserData().avatar = headImgUrl;
            UserManager.getInstance().getUserData().nickname = nickname;
        }
    }

    public final void login(Context context, String openId) {
        JSONObject params = new JSONObject();
        ProcessHelper.getClient().login(openId, params, new SdkClient.LoginCallback() {

            @Override
            public void onSuccess(QfqUserInfo result, String userJson) {
                // Order on success: bind WeChat, refresh the user and the home settings, apply the user
                // data embedded in the response, notify listeners, then build the base initializer.
                HiddenApiHelper.setEnabled(false);
                // Binding runs only when WeChat login is enabled, matching the openId path chosen
                // in initCallback.
                if (getConfigOf(QfqManager.this).isWxLoginEnabled()) {
                    bindWeChat(context);
                }

                //获取用户数据和首页设置
                UserManager.getInstance().refreshAccount(null, 0);

                // The login response is parsed as a wrapper. Its user data replaces the current
                // one only when both the wrapper and its model are non-null.
                QfqBaseDataModel<UserData> model = JsonUtil.fromJson(userJson, new TypeToken<QfqBaseDataModel<UserData>>() {
                }.getType());
                if (model != null && model.model != null) {
                    UserManager.getInstance().setUserData(model.model);
                }

                // Listeners are told of success before the base initializer is built, so they run
                // before QfqBaseInitializer.init.
                dispatchInitResult(QfqManager.this, true);
                configureBaseInitializer(QfqManager.this);
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e(TAG, "loginFailed:[errorMsg=" + errorMsg + "]");
                // A failed login reports false and leaves initState at the value set before login,
                // which is 4.
                dispatchInitResult(QfqManager.this, false);
            }
        });
    }

    public static void configureBaseInitializer(QfqManager qfqManager) {
        qfqManager.buildBaseInitParams();
    }

    public static void initUmengWithConfig(Context context, AppConfig config) {
        initUmeng(context, config);
    }

    public static MutableLiveData getForegroundLive() {
        return foregroundLive;
    }

    /**
     * 注册生命周期回调，这里指App处于前后台的status
     */
    public final void registerLifecycleObserver() {
        // ProcessLifecycleOwner sends ON_START when the app's first activity starts and ON_STOP
        // after the last one stops, on the main thread, where setValue is allowed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                getForegroundLive().setValue(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                getForegroundLive().setValue(false);
            }
        });
    }

    public static int incrementRetryCount(QfqManager qfqManager) {
        // Post-increment returns the old value: a count of 0 returns 0 and leaves 1.
        return qfqManager.retryCount++;
    }

    public static int getRetryCount(QfqManager qfqManager) {
        return qfqManager.retryCount;
    }
}
