/*
 * Drives QfqAdLoaderUtil, the feed and banner views and the pop window screens on Robolectric's
 * main looper, with time moved on by idle. Every callback appends to got, so one assertEquals
 * checks both what happened and in which order. Screens the code starts are built from the intent
 * their caller last started.
 */
package ran3.esygl8.dnfrirxcxuadg.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.lib.lib.lib.AdCallbacks;
import adapi.base.common.callback.VideoShowCallback;
import adkit.core.engine.base.InteractionAd;
import adsdk.base.common.loader.ManagedAdLoader;
import adsdk.base.common.loader.RewardVideoAdLoader;
import app.lib.core.template.EventBus;
import app.reward.sdk.R;
import feature.reward.dialog.manager.RedPacketAdManager;
import helper.sdk.lib.base.manager.NotificationCenter;
import ran3.esygl8.dnfrirxcxuadg.view.QfqBannerAdView;
import ran3.esygl8.dnfrirxcxuadg.view.QfqFeedAdView;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;
import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;
import service.lib.core.ad.AdRequestOptions;

/** Jobs 16-20 and the reward popups, through QfqAdLoaderUtil, the ad views and screens, with the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Reward popup text for the RedPacketAdManager tests: the top button's data "double" is what
     * onReward receives, multipleCount 2 shows after the button text as " x2", and
     * topCloseButton's time 3 is the countdown before the close icon appears.
     */
    static final String POPUP = "{\"title\":\"获得奖励\",\"rewardCount\":\"+30\",\"rewardUnit\":\"金币\",\"coinDesc\":\"30≈0.01元\","
            + "\"adCode\":\"checkin_direct_feed\",\"topButtonInfo\":{\"text\":\"奖励翻倍\",\"data\":\"double\",\"multipleCount\":2},"
            + "\"topCloseButton\":{\"time\":3,\"data\":\"inherit\"}}";
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    final List<Object> got = new ArrayList<>();

    /**
     * setup() runs create, start and resume, giving a foreground activity that can start others.
     */
    static ActivityController<FragmentActivity> host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /**
     * Clicks the close view found anywhere in the window, as a user closing the ad would.
     */
    static void closeAd(Activity activity) {
        activity.getWindow().getDecorView().findViewWithTag(ManagedAdLoader.CLOSE_TAG).performClick();
    }

    /**
     * Moves Robolectric's clock forward and runs the main-looper tasks due in that span; nothing
     * really waits.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call builds the next screen the
     * caller started.
     */
    static QfqPopAdWindowActivity popFrom(Activity caller) {
        return Robolectric.buildActivity(QfqPopAdWindowActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    VideoShowCallback videoCallback() {
        return new VideoShowCallback() {
            @Override
            public void onShow() {
                got.add("show");
            }

            @Override
            public void onResult(boolean success, String relationId) {
                // "true:id" is a success that carried a relation id; "false" is a failure without
                // one.
                got.add(success + (relationId == null ? "" : ":id"));
            }
        };
    }

    RedPacketAdManager.AdCallback rewardCallback() {
        return new RedPacketAdManager.AdCallback() {
            @Override
            public void onReward(String id, String extra) {
                // id is the data of the button pressed, such as "double" for the top button.
                got.add(id);
            }

            @Override
            public void onClose() {
                got.add("close");
            }
        };
    }

    @Test
    public void rewardedAndFullScreenVideosShowThenCompleteWithARelationId() {
        FragmentActivity activity = host().get();
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, "video_get_reward", videoCallback());
        assertEquals(List.of("show"), got);
        closeAd(activity);
        QfqAdLoaderUtil.showVideoAd(activity, 5, "np_fullscreen", videoCallback());
        closeAd(activity);
        assertEquals(List.of("show", "true:id", "show", "true:id"), got);
    }

    @Test
    public void feedViewShowsItsAdForwardsClicksAndLosesItWithItsActivity() {
        // The template is present only while the view is built.
        EventBus.getInstance().setTemplate(new QfqTemplate());
        ActivityController<FragmentActivity> controller = host();
        QfqFeedAdView view = new QfqFeedAdView(controller.get());
        EventBus.getInstance().setTemplate(null);
        view.setListener(new AdCallbacks.FeedAdListener() {
            public void onAdShow() {}
            public void onAdClicked() { got.add("click"); }
            public void onError(int code, String msg) {}
        });
        // The view's first child holds the ad, whose own first child shows "AD" and takes clicks.
        ViewGroup ad = (ViewGroup) view.getChildAt(0);
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());
        ad.getChildAt(0).performClick();
        assertEquals(List.of("click"), got);
        // Destroying the activity empties the view.
        controller.destroy();
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void bannerReloadsOnItsIntervalAndStopsWhenDetached() {
        ActivityController<FragmentActivity> controller = host();
        FragmentActivity activity = controller.get();
        QfqBannerAdView banner = new QfqBannerAdView(activity);
        activity.setContentView(banner);
        banner.setCallback(got::add);
        banner.loadAd();
        assertEquals(List.of(true), got);
        got.clear();
        // Exactly one reload falls within the next 30 seconds.
        idle(30);
        assertEquals(List.of(true), got);
        ((ViewGroup) banner.getParent()).removeView(banner);
        // After detaching, 90 seconds and a pause and resume pass with no new result, and the
        // banner's children are cleared.
        idle(90);
        controller.pause().resume();
        assertEquals(List.of(true), got);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interactionScreenShowsTheAdAndFinishesOnDismiss() {
        FragmentActivity activity = host().get();
        // The type travels in the intent's "type" extra to the screen that shows the ad; the
        // listener may be null.
        QfqAdLoaderUtil.loadInteractionAd(activity, 2, "home_interaction", true, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        QfqCsjAdDialogActivity screen = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        closeAd(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardPopupShowsItsTextsAndAdAndItsTopButtonReportsDouble() {
        FragmentActivity activity = host().get();
        new RedPacketAdManager().showRewardDialog(activity, 0, POPUP, rewardCallback());
        QfqPopAdWindowActivity pop = popFrom(activity);
        // The five texts are joined with "|" so one assertion covers every field; the top button
        // text ends in " x2" from multipleCount.
        assertEquals("获得奖励|+30|金币|30≈0.01元|奖励翻倍 x2", text(pop, R.id.qfq_pop_title) + "|" + text(pop, R.id.qfq_pop_reward_count) + "|"
                + text(pop, R.id.qfq_pop_reward_unit) + "|" + text(pop, R.id.qfq_pop_coin_desc) + "|" + text(pop, R.id.qfq_pop_top_button));
        // The ad for adCode is the container's only child.
        assertEquals(View.VISIBLE, pop.adContainer.getVisibility());
        assertEquals(1, pop.adContainer.getChildCount());
        // The top button reports its data, then finishes the pop window.
        pop.findViewById(R.id.qfq_pop_top_button).performClick();
        assertEquals(List.of("double"), got);
        assertTrue(pop.isFinishing());
    }

    // the rules

    @Test
    public void fallbackIdsAreRetriedOnceAndAFallbackWithIdsFails() {
        FragmentActivity activity = host().get();
        // fallbackIds is static, so it is reset in finally; left set, it would change every later
        // test in the run.
        RewardVideoAdLoader.fallbackIds = new String[]{"data9", "api9"};
        try {
            QfqAdLoaderUtil.loadRewardedVideoAd(activity, "video_get_reward", videoCallback());
            closeAd(activity);
            QfqAdLoaderUtil.loadRewardedVideoWithIds(activity, "video_get_reward", true, "data1", "api1", videoCallback());
        } finally {
            RewardVideoAdLoader.fallbackIds = null;
        }
        // With fallback ids set the plain load still shows and succeeds with an id; the call with
        // its own ids and true reports only "false", with no show.
        assertEquals(List.of("show", "true:id", "false"), got);
    }

    @Test
    public void noOrFinishingActivityFailsWithoutACrash() {
        // A null activity reports failure through the callback instead of throwing.
        QfqAdLoaderUtil.loadRewardedVideoAd(null, "c", videoCallback());
        FragmentActivity activity = host().get();
        activity.finish();
        QfqAdLoaderUtil.showVideoAd(activity, 4, "c", videoCallback());
        QfqAdLoaderUtil.showFullScreenVideo(activity, "c", videoCallback());
        QfqAdLoaderUtil.loadInteractionAd(activity, 1, "c", false, new InteractionAd.InteractionListener() {
            public void onAdClicked() {}
            public void onAdShow() {}
            public void onError(int code, String message) { got.add("error"); }
            public void onDismiss() {}
        });
        QfqAdLoaderUtil.showFeedAd(activity, new FrameLayout(activity), "c", null);
        // The null load and the two video calls give three "false", the interaction listener gives
        // "error", and the feed call, with a null listener, adds nothing.
        assertEquals(List.of("false", "false", "false", "error"), got);
    }

    @Test
    public void popWindowLoadersAreCachedPerActivityAndAdCodeUntilItIsDestroyed() {
        ActivityController<FragmentActivity> controller = host();
        FragmentActivity activity = controller.get();
        AdRequestOptions options = new AdRequestOptions();
        options.setPopWindowConfig("inherit");
        options.setRewardAmount(30);
        QfqAdLoaderUtil.showPopWindow(activity, "float_packet", options, got::add);
        // Loaders are cached under the activity's class name, "#" and the ad code.
        String key = FragmentActivity.class.getName() + "#float_packet";
        assertTrue(QfqAdLoaderUtil.dialogLoaders.containsKey(key));
        // The first pop window's top button reports the options' popWindowConfig, "inherit".
        popFrom(activity).findViewById(R.id.qfq_pop_top_button).performClick();
        QfqAdLoaderUtil.showPopWindow(activity, "float_packet", options, got::add);
        QfqPopAdWindowActivity second = popFrom(activity);
        // A second show under the same key still builds its popup from the options: rewardAmount
        // 30 gives "+30".
        assertEquals("+30", text(second, R.id.qfq_pop_reward_count));
        // Destroying the activity drops its cached loader, and a click in the second pop window
        // afterwards reports nothing, so got keeps only the first "inherit".
        controller.destroy();
        assertFalse(QfqAdLoaderUtil.dialogLoaders.containsKey(key));
        second.findViewById(R.id.qfq_pop_top_button).performClick();
        assertEquals(List.of("inherit"), got);
    }

    @Test
    public void popWindowShowsCloseAfterItsCountdownAndFinishesOnItsMessage() {
        FragmentActivity activity = host().get();
        RedPacketAdManager manager = new RedPacketAdManager();
        manager.showRewardDialog(activity, 0, POPUP, rewardCallback());
        QfqPopAdWindowActivity pop = popFrom(activity);
        // The close icon stays hidden while the countdown, starting from topCloseButton's time 3,
        // runs.
        assertEquals(View.GONE, pop.closeIcon.getVisibility());
        assertEquals("3", pop.countdownText.getText().toString());
        // After 3 seconds the icon appears.
        idle(3);
        assertEquals(View.VISIBLE, pop.closeIcon.getVisibility());
        pop.closeIcon.performClick();
        manager.showRewardDialog(activity, 0, POPUP, rewardCallback());
        pop = popFrom(activity);
        // A pop window also finishes when NotificationCenter posts the finish name joined with its
        // popCode, and that reports close just as the icon does.
        NotificationCenter.getInstance().post("notification_popwindow_finish" + pop.popCode, null);
        assertTrue(pop.isFinishing());
        assertEquals(List.of("close", "close"), got);
        manager.showRewardDialog(activity, 0, POPUP, rewardCallback());
        // A pop window ended through its lifecycle reports no close, and the later finish message
        // adds none either, so got keeps two.
        ActivityController<QfqPopAdWindowActivity> gone = Robolectric.buildActivity(QfqPopAdWindowActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        gone.pause().stop().destroy(); // closed by the system, not by its buttons
        NotificationCenter.getInstance().post("notification_popwindow_finish" + gone.get().popCode, null);
        assertEquals(List.of("close", "close"), got);
    }
}
