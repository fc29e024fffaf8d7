/*
 * Decides when a splash screen may launch, loads it through an ad loader and reports the outcome
 * to listeners that each hear one result. startSplash checks the launch against the top-activity
 * whitelists and the optional policy. It then opens QfqSplashActivity directly, or fires the app's
 * launch intent through a PendingIntent. showSplash posts a main-thread timeout message and may
 * retry once on a backup channel. Every final result passes through notifyListeners, which clears
 * the loading flag, cancels the timer unless the timer itself fired, and empties the listener
 * list. After init, a lifecycle observer relaunches a splash when the app returns from a long
 * enough stay in the background, alternating between the two background codes.
 */
package ran3.esygl8.dnfrirxcxuadg.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

import sense.lib.core.util.JsonUtil;
import sense.lib.core.util.PrefsUtil;
import sense.lib.core.SenseTracker;

import sdk.lib.core.base.ProcessHelper;
import adloader.lib.core.impl.SplashAdLoader;

import splashkit.lib.core.app.ActivityUtil;
import app.lib.core.common.AppChecks;
import splashkit.lib.core.splash.lifecycle.AppLifecycleHelper;
import splashkit.lib.core.splash.SplashListener;
import splashkit.lib.core.splash.SplashPolicy;

import vip.qqf.common.module.IQfqModule;

public class QfqSplashManager {

    private static final String TAG = QfqSplashManager.class.getSimpleName();

    /**
     * Shared instance that the static entry points use to read the policy and report a blocked
     * launch.
     */
    private static final QfqSplashManager INSTANCE = new QfqSplashManager();

    // 最后一次切换到后台的时间
    private long lastBackgroundTime;

    // 最后一次所展示的开屏id
    private String lastLoadCode;

    // 开屏监听列表
    private final List<SplashListener> listeners = new ArrayList<>();

    /**
     * Set true just before loader.load and reset only in notifyListeners, so it stays true after a
     * show until a skip, timeout or error result. While it is true, the foreground observer won't
     * relaunch.
     */
    private boolean loading = false;

    /**
     * Stays null until init passes AppChecks, and a null policy lets every code through in
     * startSplash.
     */
    private SplashPolicy policy;

    /**
     * A null config means the 15-second default timeout, caching on, and no background timeout
     * check.
     */
    private QfqSplashConfig config;
    // 白名单
    private static final Set<String> splashWhiteSet = new HashSet<>();

    /**
     * Bound to the main looper, so the timeout runs on the main thread. A pending message 46 also
     * marks a primary load in progress and blocks a second one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 开屏加载超时消息
            if (msg.what == 46) {
                // Reported as result 4, and notifyListeners skips cancelTimeout for this value
                // because the message has already been consumed.
                notifyListeners(4);
            }
        }
    };
    public QfqSplashManager() {
    }

    public static Set<String> getSplashWhiteSet() {

        return splashWhiteSet;
    }

    public QfqSplashConfig getConfig() {
        return config;
    }

    public static QfqSplashManager getInstance() {

        return INSTANCE;
    }

    /**
     * Null or empty collections are ignored. Entries pile up in the static set, duplicates
     * collapse, and nothing in this class removes them.
     */
    public static void addWhiteList(Collection<String> splashWhiteList) {
        if (splashWhiteList != null && !splashWhiteList.isEmpty()) {
            splashWhiteSet.addAll(splashWhiteList);
        }
    }

    /**
     * Passes a null code, so the whitelist check is skipped and the policy decides on null.
     */
    public static void start(final Context context) {
        startSplash(context, null);
    }

    /**
     * Only splash2 and splash2_backup are checked against the whitelists; any other code goes
     * straight to the policy check.
     */
    public static void startSplash(final Context context, String code) {
        // 顶层页面在白名单内时不拉起开屏
        if ("splash2".equals(code) || "splash2_backup".equals(code)) {
            ComponentName cn = ActivityUtil.getTopComponent(context);
            // If no top component can be resolved, both whitelist loops are skipped and the launch
            // goes ahead.
            if (cn != null) {
                String className = cn.getClassName();
                Set<String> splashWhiteList = getSplashWhiteSet();
                for (String blackName : splashWhiteList) {
                    // 当前在白名单内
                    if (blackName.equals(className)) {
                        return;
                    }
                }

                // 判断在白名单内，不显示开屏
                for (String whiteName: IQfqModule.splashWhiteList){
                    // The module's list is matched the same way, by exact class name.
                    if(whiteName.equals(className)){
                        return;
                    }
                }
            }

        }

        QfqSplashManager manager = getInstance();
        SplashPolicy policy = manager.getPolicy();
        if (policy != null && !policy.allows(code)) {
            // A rejected code gives result 3 to the current listeners, which also removes them.
            manager.notifyListeners(3);
            return;
        }

        // startActivity启动
        if (AppChecks.isSupported(context)) {
            Bundle bundle = new Bundle();
            // The code travels as the "code" extra. The no-animation flag, together with
            // overridePendingTransition(0, 0) for Activity contexts, removes the transition.
            bundle.putString("code", code);
            Intent intent = new Intent(context, QfqSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(bundle);
            ActivityUtil.startActivity(context, intent);
        } else {
            // When AppChecks rejects the context, the app's own launch activity is started through
            // a PendingIntent instead of QfqSplashActivity.
            sendSplashIntent(context, code);
        }

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 发送PendingIntent拉起开屏
     */
    public static void sendSplashIntent(Context ctx, String code) {
        final String tag = QfqSplashManager.class.getSimpleName();

        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Without a launch intent this returns with only a log, so no listener hears of it.
        if (intent == null) {
            Log.w(tag, "获取launchIntent失败");
            return;
        }

        intent.putExtra("code", code);
        Random random = new Random(System.nanoTime());
        // PendingIntents with equal request codes and intents are reused and keep their old
        // extras, so a random request code makes each send carry the current "code". Without
        // FLAG_UPDATE_CURRENT, a repeated code could deliver a stale one.
        PendingIntent pi = PendingIntent.getActivity(ctx, random.nextInt(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // A canceled PendingIntent is only logged, and the caller gets no result either way.
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            Log.w(tag, "PendingIntent发送失败:" + e.getMessage());
        }
    }

    /**
     * Always starts a primary load with no backup channel.
     */
    public void showSplash(final AppCompatActivity activity, final ViewGroup group, final String code, boolean other) {
        loadSplash(activity, group, code, null, other);
    }

    /**
     * 加载开屏
     */
    @SuppressLint("AllowAllHostnameVerifier")
    private void loadSplash(final AppCompatActivity activity, final ViewGroup group, final String code, final String backupChannel, boolean other) {
        final String tag = QfqSplashManager.class.getSimpleName();

        // The slot asks for a 1080x1920 view whatever the group's real size.
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(code)
                .adViewAcceptedSize(1080, 1920)
                .isOtherSplash(other)
                .build();

        final SplashAdLoader loader;
        // An empty backupChannel marks the first attempt, which owns the timer. A backup retry
        // relies on the timer already posted.
        if (TextUtils.isEmpty(backupChannel)) {
            // A pending message 46 means a primary load is still running, so this call is dropped
            // without notifying anyone.
            if (handler.hasMessages(46)) {
                Log.w(tag, "u can't load splash, because the splash is loading");
                return;
            }

            // 开屏加载计时
            long loadSplashTimeout = 15 * 1000L;
            // Only positive values replace the 15000 ms default. For example, 8000 gives an
            // 8-second limit, while 0 or a missing config keeps 15 seconds.
            if (config != null && config.getLoadSplashTimeout() > 0) {
                loadSplashTimeout = config.getLoadSplashTimeout();
            }
            handler.sendEmptyMessageDelayed(46, loadSplashTimeout);

            loader = ProcessHelper.getLoader().createSplashLoader(slot, activity);
        } else {
            // 加载备用开屏
            loader = ProcessHelper.getLoader().createBackupLoader(slot, backupChannel, activity);
        }

        // On a primary load the timer is already posted here, and result 2 cancels it through
        // notifyListeners.
        if (loader == null) {
            Log.w(tag, "loadSplash:无法获取QfqSplashAdLoader");
            notifyListeners(2);
            return;
        }

        SenseTracker.event("appSenseVisitor").send();

        // Caching defaults to on when no config was loaded.
        boolean shouldCache = true;
        if(config != null){
            shouldCache = config.isShouldCache();
        }
        // 加载开屏资源
        loading = true;
        loader.load(group, new SplashAdLoader.Listener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                // Only the two background codes are remembered, which drives the alternation in
                // getBackgroundSplashCode.
                if (code.equals("splash2") || code.equals("splash2_backup")) {
                    // 记录展示的开屏id
                    lastLoadCode = code;
                }
                // A show cancels the timer but keeps listeners registered and loading true until a
                // later result.
                notifyShown(code);
            }

            @Override
            public void onTimeout() {
                notifyListeners(1);
            }

            // 发生异常
            @Override
            public void onError(int errorCode, String message, String backupChannel2) {
                Log.e(QfqSplashManager.TAG, "onError:[code=" + errorCode
                        + ", message=" + message
                        + ", message2=" + backupChannel2 + "]");
                // Only a first attempt that receives a non-empty backup channel retries. Inside
                // the retry backupChannel is set, so a second error always ends in result 2, which
                // allows at most one backup try.
                if (TextUtils.isEmpty(backupChannel) && !TextUtils.isEmpty(backupChannel2)) {
                    // 尝试加载备用开屏
                    loadSplash(activity, group, code, backupChannel2, other);
                } else {
                    notifyListeners(2);
                }
            }

            // 用户手动跳过开屏
            @Override
            public void onSkip() {
                notifyListeners(0);
            }
        }, shouldCache);
    }

    private void cancelTimeout() {
        if (!handler.hasMessages(46)) {
            return;
        }

        // A null token clears every pending message and callback on this handler, not only 46. The
        // guard above skips it when no timer is pending.
        handler.removeCallbacksAndMessages(null);
    }

    private void notifyShown(String code) {
        // 关闭开屏加载倒计时
        cancelTimeout();

        for (SplashListener listener : this.listeners) {
            listener.onShown(code);
        }
    }

    /**
     * Each registered listener gets one onResult call and is then removed through the iterator, so
     * it must register again for the next splash.
     */
    private void notifyListeners(int result) {
        loading = false;
        // 加载超时时计时消息已触发，其余结果需取消计时
        if (result != 4) {
            cancelTimeout();
        }
        Iterator<SplashListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onResult(result);
            it.remove();
        }
    }

    /**
     * 添加监听
     */
    public void addListener(SplashListener listener) {
        if (listener == null) {
            return;
        }

        // Matching uses equals, so the list never holds two equal listeners.
        if (this.listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * When AppChecks.isAllowed fails this does nothing, leaving config, policy and the foreground
     * relaunch unset.
     */
    public void init(Application application, QfqSplashConfig config) {
        boolean allowed = AppChecks.isAllowed(application);
        if (!allowed) {
            return;
        }
        loadConfig(application, config);
        // 注册生命周期观察者
        AppLifecycleHelper.getInstance().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                // nanoTime is monotonic, so wall-clock changes don't skew the interval, and each
                // ON_START resets the stamp to 0.
                lastBackgroundTime = System.nanoTime();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                boolean initialized = QfqManager.getInstance().isInitialized();
                // A relaunch needs the SDK initialised, a background stay longer than maxTimeout
                // and no load in progress.
                if (initialized && isTimeoutExceeded() && !loading) {
                    startSplash(application, getBackgroundSplashCode());
                }

                // 清除切后台时间
                lastBackgroundTime = 0;
            }

        });
    }

    private void loadConfig(Application application, QfqSplashConfig config) {
        // 读取默认配置
        String json = PrefsUtil.getString(application, "qfq_splash_config");
        // A config stored under "qfq_splash_config" overrides the one passed in, which is used
        // only when nothing parses from prefs.
        QfqSplashConfig defaultConfig = JsonUtil.fromJson(json, QfqSplashConfig.class);
        if (defaultConfig != null) {
            config = defaultConfig;
        }
        if (config == null) {
            // With neither source, a default config is built, so this.config is non-null after a
            // successful init.
            config = new QfqSplashConfig();
        }
        this.config = config;
        this.policy = config.getIntercept();
    }

    /**
     * 获取切后台后需加载的开屏
     */
    private String getBackgroundSplashCode() {
        // 上次展示的是splash2时改用splash2_backup，否则使用splash2
        if (lastLoadCode == null) {
            // Nothing shown yet, or splash2_backup shown last, gives splash2, while splash2 shown
            // last gives splash2_backup. Consecutive background launches therefore alternate.
            return "splash2";
        } else if (lastLoadCode.equals("splash2")) {
            return "splash2_backup";
        }
        return "splash2";

    }

    public SplashPolicy getPolicy() {
        return policy;
    }

    // 切后台时长是否超过maxTimeout
    public boolean isTimeoutExceeded() {
        // 没有开启超时限定，则不做判断
        if (config == null || !config.isSupportTimeoutStarted()) {
            return false;
        }

        if (this.lastBackgroundTime == 0) {
            // Zero means no ON_STOP since the last ON_START, as on the first start, so no
            // relaunch.
            return false;
        }

        long current = System.nanoTime();
        long interval = current - this.lastBackgroundTime;
        long triggerTimeout = config.getMaxTimeout();
        // The nanosecond gap is cut down to milliseconds and compared strictly. With maxTimeout
        // 30000, a 45-second stay gives 45000 > 30000, which is true, while exactly 30000 is
        // false.
        if (interval / 1000 / 1000 > triggerTimeout) {
            return true;
        }
        return false;
    }
}
