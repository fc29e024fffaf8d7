/*
 * Static helpers build a QfqAdSlot from an ad code, ask ProcessHelper for the matching loader, and
 * turn that loader's listener events into the caller's callback. For video ads the caller hears
 * onResult(true, relationId) on completion and onResult(false, null) on every failure path. The
 * pop-window path shares three static maps across calls: dialog loaders cached per activity class
 * and ad code, pending listeners keyed by ad code and image URL hash, and the class names that
 * already have a destroy observer. That observer destroys and removes the class's cached loaders
 * on ON_DESTROY. The feed path registers its own observer to destroy its loader when the activity
 * is destroyed.
 */
package ran3.esygl8.dnfrirxcxuadg.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

import adsdk.base.common.loader.DialogAdLoader;
import adsdk.base.common.loader.FeedAdLoader;
import adsdk.base.common.loader.FullScreenAdLoader;
import adsdk.base.common.loader.InteractionAdLoader;
import adsdk.base.common.loader.ManagedAdLoader;
import sdk.lib.core.base.ProcessHelper;
import adsdk.base.common.loader.RewardVideoAdLoader;
import adsdk.base.common.loader.util.StatusBarUtils;

import adapi.base.common.callback.FeedAdListener;
import adapi.base.common.callback.FullScreenAdListener;
import adapi.base.common.callback.PopWindowConfig;
import adapi.base.common.callback.PopWindowListener;
import adapi.base.common.callback.RewardVideoListener;
import adapi.base.common.callback.VideoAdCallback;
import adapi.base.common.callback.VideoShowCallback;

public class QfqAdLoaderUtil {

    public static final String TAG = "QfqAdLoaderUtil";

    /**
     * Keys have the form activityClassName + "#" + adCode. An entry is removed only when an
     * activity of that class reports ON_DESTROY.
     */
    public static Map<String, DialogAdLoader> dialogLoaders = new HashMap<>();
    /**
     * Keyed by adCode concatenated with imageUrl.hashCode(). An entry is removed after the first
     * close or button click for that key.
     */
    public static Map<String, PopWindowListener> callbacks = new HashMap<>();
    /**
     * Used as a set of activity class names that already carry a destroy observer. Every value
     * stored is "".
     */
    public static Map<String, String> observedActivities = new HashMap<>();

    /**
     * The raw-typed accessors return the live maps themselves. The destroy observer in
     * loadPopWindow mutates them through these accessors.
     */
    public static Map getDialogLoaders() {
        return dialogLoaders;
    }

    public static Map getCallbacks() {
        return callbacks;
    }

    public static Map getObservedActivities() {
        return observedActivities;
    }

    /**
     * - 激励视频广告
     */
    public static void loadRewardedVideoAd(Activity activity, String adCode, final VideoAdCallback callback) {
        // Always vertical, with no dataId or apiId, so the plain getRewardVideoLoader path is
        // taken.
        loadRewardedVideo(activity, adCode, true, null, null, callback);
    }

    /**
     * - 激励视频广告，可指定 dataId 与 apiId
     *
     * @param dataId 可为空
     * @param apiId  可为空
     */
    public static void loadRewardedVideoWithIds(Activity activity, String adCode, final boolean isVertical, String dataId, String apiId, final VideoAdCallback callback) {
        loadRewardedVideo(activity, adCode, isVertical, dataId, apiId, callback);
    }

    /**
     * Every exit reports to callback, which may be null: a null activity, a missing loader, a load
     * error or an unusable fallback all give onResult(false, null), and completion gives
     * onResult(true, relationId).
     */
    public static void loadRewardedVideo(Activity activity, String adCode, final boolean isVertical, String dataId, String apiId, final VideoAdCallback callback) {
        String log = "loadRewardedVideo:" + adCode;

        // Fails synchronously before any slot or loader is built.
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        // The accepted size is 1080x1920 for both orientations. Only the orientation flag differs.
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).userId(StatusBarUtils.getUserId());
        QfqAdSlot adSlot = builder.orientation(isVertical ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL).build();


        RewardVideoAdLoader videoAdLoader;
        // Both ids must be non-empty. If only one is given, the plain loader is used and the ids
        // are ignored.
        if (!TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(apiId)) {
            videoAdLoader = ProcessHelper.getInstance().getRewardVideoLoaderWithIds(adSlot, dataId, apiId, activity);
        } else {
            videoAdLoader = ProcessHelper.getInstance().getRewardVideoLoader(adSlot, activity);
        }

        if (videoAdLoader == null) {
            Log.w(TAG, "videoAdLoader is null");
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        videoAdLoader.loadAd(new RewardVideoListener() {

            @Override
            public void onAdShow() {
                super.onAdShow();

                // Only callbacks that also implement VideoShowCallback hear about the show. Plain
                // VideoAdCallback users hear only the final result.
                if (callback instanceof VideoShowCallback) {
                    ((VideoShowCallback) callback).onShow();
                }
            }

            @Override
            public void onComplete(String relationId) {
                super.onComplete(relationId);

                VideoAdCallback videoCallback = callback;
                if (videoCallback != null) {
                    videoCallback.onResult(true, relationId);
                }
            }

            @Override
            public void onLoadError(int errCode, String errMsg) {
                super.onLoadError(errCode, errMsg);

                VideoAdCallback videoCallback = callback;
                if (videoCallback != null) {
                    videoCallback.onResult(false, null);
                }
            }

            @Override
            public void onFallback(int code, String msg, String newDataId, String newApiId) {
                super.onFallback(code, msg, newDataId, newApiId);
                // 未指定 dataId/apiId 时，用返回的 dataId/apiId 重新加载一次
                if (TextUtils.isEmpty(dataId) && TextUtils.isEmpty(apiId) && !TextUtils.isEmpty(newDataId) && !TextUtils.isEmpty(newApiId)) {
                    // The retry passes non-empty ids, so if it falls back again its own check
                    // fails and it reports failure. An original call therefore retries at most
                    // once.
                    loadRewardedVideoWithIds(activity, adCode, isVertical, newDataId, newApiId, callback);
                } else {
                    VideoAdCallback videoCallback = callback;
                    if (videoCallback != null) {
                        videoCallback.onResult(false, null);
                    }
                }
            }
        });
    }

    /**
     * - 全屏视频广告
     *
     * @param adCode 广告位代码
     */
    public static void showFullScreenVideo(final Activity activity, String adCode, final VideoAdCallback callback) {
        // Always vertical.
        loadFullScreenVideo(activity, adCode, true, callback);
    }

    /**
     * - 弹窗广告
     */
    public static void showPopWindow(final Activity activity, String adCode, final PopWindowConfig popConfig, final PopWindowListener listener) {
        // popConfig is dereferenced, so it must not be null. Its toString() is what loadPopWindow
        // receives as imageUrl.
        loadPopWindow(activity, adCode, popConfig.getTemplateType(), popConfig.toString(), listener);
    }

    /**
     * - 信息流广告
     */
    public static void showFeedAd(final Activity activity, ViewGroup adContainer, String adCode, final FeedAdListener callback) {
        // Passes 0 for media and imgList.
        loadFeed(activity, adContainer, 0, 0, adCode, callback);
    }

    /**
     * @param type 视频广告类型，5 为全屏视频，其他为激励视频
     */
    public static void showVideoAd(final Activity activity, int type, String adCode, VideoAdCallback callback) {
        loadVideoAd(activity, type, adCode, true, callback);
    }

    public static void loadVideoAd(final Activity activity, int type, String adCode, boolean show, final VideoAdCallback callback) {
        // Type 5 goes to the full-screen path. Every other value, including 0 and negatives, goes
        // to the rewarded path. Both paths are vertical.
        switch (type) {
            case 5:
                //全屏视频广告
                showFullScreenVideo(activity, adCode, callback);
                break;
            default:
                //激励广告 默认
                loadRewardedVideoAd(activity, adCode, callback);
                break;
        }
    }

    public static void loadInteractionAd(final Activity activity, int type, String adCode, boolean show, final InteractionAdLoader.InteractionListener callback) {
        String log = "loadInteractionAd:" + adCode;
        // When show is true, display is handed to StatusBarUtils.showInteraction, and callback is
        // not invoked on this path.
        if (show) {
            //直接展示
            StatusBarUtils.showInteraction(activity, type, adCode);

        } else {
            //插屏 加载广告
            QfqAdSlot slotBuilder = new QfqAdSlot.Builder().adCode(adCode).interactionType(type).build();
            InteractionAdLoader mInteractionAdLoader = ProcessHelper.getInstance().getInteractionLoader(slotBuilder, activity);
            // A missing loader is reported as onError(404, "no adloader"). Otherwise the loader
            // receives a null first argument along with the caller's listener.
            if (mInteractionAdLoader == null) {
                if (callback != null) {
                    callback.onError(404, "no adloader");
                }
                return;
            } else {
                //加载广告
                mInteractionAdLoader.loadAd(null, callback);
            }

        }
    }

    /**
     * Follows the same result contract as loadRewardedVideo but has no fallback retry. The
     * listener handles only completion, show and error.
     */
    public static void loadFullScreenVideo(Activity activity, String adCode, boolean isVertical, final VideoAdCallback callback) {
        String log = "loadFullScreenVideo:" + adCode;

        if (activity == null) {
            Log.e(TAG, "activity is null");
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        QfqAdSlot.Builder slotBuilder = new QfqAdSlot.Builder().adCode(adCode);
        QfqAdSlot adSlot = slotBuilder.adViewAcceptedSize(1080, 1920).userId(StatusBarUtils.getUserId()).orientation(isVertical ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL).build();

        FullScreenAdLoader qfqFullScreenAdLoader = ProcessHelper.getInstance().getFullScreenLoader(adSlot, activity);

        if (qfqFullScreenAdLoader == null) {
            Log.e(TAG, "无法获取QfqFullScreenAdLoader");
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        qfqFullScreenAdLoader.loadAd(new FullScreenAdListener() {
            @Override
            public void onComplete(String relationId) {
                super.onComplete(relationId);


                VideoAdCallback videoCallback = callback;
                if (videoCallback != null) {
                    videoCallback.onResult(true, relationId);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();

                if (callback instanceof VideoShowCallback) {
                    ((VideoShowCallback) callback).onShow();
                }


            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                VideoAdCallback videoCallback = callback;
                if (videoCallback != null) {
                    videoCallback.onResult(false, null);
                }
            }
        });

    }

    /**
     * imageUrl must not be null because its hashCode is taken. activity must be non-null whenever
     * adCode is non-empty and for the show call. An empty adCode gives a fresh loader that is
     * never cached and is destroyed on close.
     */
    public static void loadPopWindow(final Activity activity, String adCode, int templateType, String imageUrl, final PopWindowListener callback) {
        final String dialogKey;

        //获取弹窗加载器
        final DialogAdLoader qfqDialogAdLoader;
        // A loader already stored for this activity class and adCode is reused. In every other
        // case a new one is created.
        if (!TextUtils.isEmpty(adCode) && dialogLoaders.containsKey(activity.getClass().getName() + "#" + adCode)) {
            qfqDialogAdLoader = dialogLoaders.get(activity.getClass().getName() + "#" + adCode);
        } else {
            // Reached when adCode is empty or no loader is cached yet for this class and code.
            qfqDialogAdLoader = StatusBarUtils.createDialogAdLoader();
        }

        //用Activity的类名与adCode一起作为map弹窗使用的key
        if (!TextUtils.isEmpty(adCode)) {
            final String activityName = activity.getClass().getName();
            // For example, class com.x.MainActivity and adCode "p1" give the key
            // "com.x.MainActivity#p1"; no class name holds a '#'.
            dialogKey = activityName + "#" + adCode;

            //存储弹窗加载器
            if (!dialogLoaders.containsKey(dialogKey)) {
                dialogLoaders.put(dialogKey, qfqDialogAdLoader);
            }

            //监听该Activity的销毁
            if (!observedActivities.containsKey(activityName) && activity instanceof ComponentActivity) {
                observedActivities.put(activityName, "");

                ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // Removing itself first makes the cleanup run once per registration.
                            source.getLifecycle().removeObserver(this);

                            //移除监听的Activity
                            getObservedActivities().remove(activityName);
                            //关闭并移除本Activity创建的Dialog
                            Iterator<Map.Entry<String, DialogAdLoader>> iterator = getDialogLoaders().entrySet().iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                Map.Entry<String, DialogAdLoader> entry = iterator.next();
                                // This matches every cached loader whose key was built as
                                // activityName + "#" + adCode for this class.
                                if (entry.getKey().startsWith(activityName + "#")) {
                                    // The loader is destroyed before its entry is dropped, so
                                    // nothing holds an undestroyed loader after cleanup.
                                    entry.getValue().destroy();

                                    iterator.remove();
                                }
                            }

                            String log = "loadPopWindow ON_DESTROY:" + getDialogLoaders().size();
                        }
                    }
                });
            }
        } else {
            // The empty dialogKey marks the loader as uncached, and onDialogClose uses that to
            // destroy it.
            dialogKey = "";
        }


        // For example, adCode "p1" with an imageUrl whose hashCode is 42 gives key "p142". A null
        // adCode contributes "null". If the key is already present, the new listener is not stored
        // and the earlier one receives the result.
        final String key = adCode + imageUrl.hashCode();
        if (callback != null && !callbacks.containsKey(key)) {
            callbacks.put(key, callback);
        }

        // Each stored listener is called at most once. A button click delivers clickUrl, or ""
        // when it is empty, and removes the entry. A later close then finds nothing. A close
        // without a click delivers "".
        qfqDialogAdLoader.show(activity, templateType, imageUrl, new DialogAdLoader.DialogListener() {
            @Override
            public void onDialogClose() {
                if (callbacks.containsKey(key)) {
                    callbacks.get(key).onResult("");
                    callbacks.remove(key);
                }

                //未缓存的加载器，关闭时释放
                if (TextUtils.isEmpty(dialogKey)) {
                    if (qfqDialogAdLoader != null) {
                        qfqDialogAdLoader.destroy();
                    }
                }
            }

            @Override
            public void onDialogButtonClick(String ossUrl, String clickUrl) {
                // Runs with ossUrl on every click, whether or not a listener is still stored.
                StatusBarUtils.handleDialogClick(ossUrl);
                if (callbacks.containsKey(key)) {
                    String imp = TextUtils.isEmpty(clickUrl) ? "" : clickUrl;
                    callbacks.get(key).onResult(imp);
                    callbacks.remove(key);
                }
            }
        });
    }

    /**
     * - 获取信息流广告
     */
    public static void loadFeed(final Activity activity, final ViewGroup adContainer, final int media, final int imgList, String adCode, final FeedAdListener feedAdListener) {
        String log = "loadFeed:" + adCode;

        // Returns silently in these cases, and feedAdListener is never called.
        if (activity == null || activity.isFinishing() || adContainer == null) {
            return;
        }

        int screenWidth = adapi.base.common.display.ScreenUtils.getScreenWidth(activity);
        // The width is the screen width minus 76dp. For example, a 1080px screen at density 3
        // gives about 1080 - 228 = 852px.
        int viewWidth = screenWidth - adapi.base.common.display.ScreenUtils.dp2px(activity, 76f);

        final int acceptedWidth = viewWidth;

        //宽度适配屏幕，高度传 0
        if (TextUtils.isEmpty(adCode)) {
            // An empty adCode falls back to the activity's simple class name, such as
            // "MainActivity".
            adCode = activity.getClass().getSimpleName();
        }

        QfqAdSlot.Builder slotBuilder = new QfqAdSlot.Builder();
        QfqAdSlot qfqAdSlot = slotBuilder.adCode(adCode).adViewAcceptedSize(acceptedWidth, 0).userId(StatusBarUtils.getUserId()).build();

        final FeedAdLoader qfqFeedAdLoader = ProcessHelper.getInstance().getFeedLoader(qfqAdSlot, activity);

        // The wrapper is built before the null check so that a missing loader is also reported
        // through it.
        final adapi.base.common.callback.FeedAdListenerWrapper adFeedListener = new adapi.base.common.callback.FeedAdListenerWrapper(feedAdListener);
        if (qfqFeedAdLoader == null) {
            adFeedListener.onError(404, "QfqFeedAdLoader is null");
            return;
        }
        qfqFeedAdLoader.showAd(adContainer, adFeedListener);

        //监听Activity的onDestroy事件
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        qfqFeedAdLoader.destroy();
                    }
                }
            });
        }
    }

    /**
     * A reusable destroy-on-ON_DESTROY observer. loader must be assigned before the activity is
     * destroyed, because it is dereferenced without a check.
     */
    public static class LoaderDestroyObserver implements LifecycleEventObserver {

        public ManagedAdLoader loader;

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Unregisters before destroying, so the loader is destroyed once per registration.
                source.getLifecycle().removeObserver(this);
                loader.destroy();
            }
        }
    }
}
