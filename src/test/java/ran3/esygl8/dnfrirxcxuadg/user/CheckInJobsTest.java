/*
 * Drives the check-in dialog, the red-packet dialog, the newcomer gift dialog and the spinner
 * activity under Robolectric against StandInServer. Most tests log in through QfqManager, then
 * open activities and click their views. Frames are paused before each test, so the main looper
 * moves only through idle(), which waitFor calls on every poll. Activities built by open are kept
 * in a static list and torn down after each test. The rule tests set QfqHomeSettingModel values
 * directly on a dialog, or post them as the account's setting, to check when check-in is allowed,
 * how each day's state renders and when auto check-in fires.
 */
package ran3.esygl8.dnfrirxcxuadg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import adsdk.base.common.loader.ManagedAdLoader;
import app.lib.core.user.ApiHost;
import app.lib.core.user.UserManager;
import feature.reward.dialog.manager.net.HttpCallback;
import feature.reward.dialog.manager.net.HttpClient;
import ran3.esygl8.dnfrirxcxuadg.R;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqHomeSettingModel;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;
import standin.StandInServer;

/** Jobs 23, 24, 28, 29: check-in dialogs, newcomer gift and spinner, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest extends ServerTestBase {
    /**
     * Frames only as the clock moves (the dialog's endless breathing animation would never let the
     * looper idle), so waiting moves the clock too: a pending frame holds back the network answers.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Polls through the base class's await, moving the main looper's clock 16 ms before each check
     * so that posted callbacks and held frames get to run; a condition that depends on them could
     * never turn true otherwise.
     */
    static void waitFor(BooleanSupplier condition) {
        await(() -> {
            idle(16);
            return condition.getAsBoolean();
        });
    }

    /** Logs in and waits for the settings that login's own refresh brings. */
    void login() {
        List<Boolean> results = new ArrayList<>();
        // Keeps the setting object the account holds before login, so the wait below can tell when
        // a new object has been posted; the comparison is by reference, not by content.
        QfqHomeSettingModel held = UserManager.getInstance().getSetting().getValue();
        QfqManager.getInstance().init(app, config(StandInServer.DEMO_APP_ID));
        QfqManager.getInstance().addCallback(results::add);
        QfqManager.getInstance().start(app);
        // Login counts as done only when the init callback has reported and a different setting
        // object has arrived; either one alone is not enough.
        waitFor(() -> !results.isEmpty() && UserManager.getInstance().getSetting().getValue() != held);
    }

    static void refresh() {
        // A one-element array, because the lambda can only capture an effectively final local.
        boolean[] done = {false};
        UserManager.getInstance().refreshAccount(() -> done[0] = true, 0);
        waitFor(() -> done[0]);
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible, so its views and
        // observers are live when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A check-in dialog left open would go on observing the account's settings in later tests. */
    @After
    public void closeScreens() {
        // Each controller is taken through pause, stop and destroy in that order, ending every
        // activity a test opened.
        opened.forEach(controller -> controller.pause().stop().destroy());
        opened.clear();
    }

    static QfqCheckInDialog checkInDialog() {
        // Every test except the first opens the dialog this way; the first passes no extras, which
        // makes the dialog drop the held settings.
        return open(QfqCheckInDialog.class, new Intent().putExtra("isLatestData", true));
    }

    static Intent next(Activity caller) {
        // peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity
        // then removes it, so each started screen is handed out once.
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        return shadowOf(caller).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String popup(QfqPopAdWindowActivity pop) {
        // Joins the reward count and the coin description with a pipe, so one assertEquals checks
        // both texts.
        return text(pop, R.id.qfq_pop_reward_count) + "|" + text(pop, R.id.qfq_pop_coin_desc);
    }

    static void closeAd(Activity activity) {
        // Clicks the view tagged CLOSE_TAG in the window's decor view, which ends the ad; in these
        // tests that is what sends a screen on to its next step.
        activity.getWindow().getDecorView().findViewWithTag(ManagedAdLoader.CLOSE_TAG).performClick();
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by the given milliseconds and runs
        // everything due within that time, frames included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int id(Activity activity, String name) {
        // Looks an id up by resource name, so the day loops can build names such as tv_day3_state;
        // getIdentifier returns 0 for an unknown name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void normalCheckInShowsTheServersCoinsThenDoublesThemAfterAVerifiedVideo() {
        login();
        // right after login, default extras: the held settings are dropped and the refreshed ones shown
        QfqCheckInDialog dialog = open(QfqCheckInDialog.class, new Intent());
        // The wait ends once the refreshed settings have been applied to day 1's label.
        waitFor(() -> "可领1次".equals(text(dialog, R.id.tv_day1_state)));
        assertEquals("普通签到(50金币)", text(dialog, R.id.btn_normal));
        dialog.findViewById(R.id.btn_normal).performClick();
        QfqPopAdWindowActivity pop = open(QfqPopAdWindowActivity.class, next(dialog));
        assertEquals("+50|50≈0.005元", popup(pop));
        pop.findViewById(R.id.qfq_pop_top_button).performClick();
        // After the top button is clicked, 100 ms of idling starts nothing; the doubled popup
        // comes only once the ad is closed.
        idle(100);
        assertNull(shadowOf(dialog).getNextStartedActivity());
        closeAd(dialog);
        QfqPopAdWindowActivity doubled = open(QfqPopAdWindowActivity.class, next(dialog));
        // The doubled popup shows the same +50 but a total of 100: 50 coins doubled after the
        // video.
        assertEquals("+50|100≈0.01元", popup(doubled));
        idle(3000);
        doubled.closeIcon.performClick();
        assertTrue(dialog.isFinishing());

        // Once the dialog has finished, a refresh fetches the account: 100 coins, and a new dialog
        // shows day 1 as claimed.
        refresh();
        assertEquals(100, UserManager.getInstance().getCoins());
        QfqCheckInDialog again = checkInDialog();
        assertEquals("已领取", text(again, R.id.tv_day1_state));
        assertEquals("明日再来吧", text(again, R.id.tv_check_in_info));
    }

    @Test
    public void redPacketCheckInPlaysTheVideoThenChecksInWithItsAdCode() {
        login();
        QfqCheckInDialog dialog = checkInDialog();
        dialog.findViewById(R.id.btn_red_packet).performClick();
        // The red-packet button finishes the check-in dialog at once and starts
        // QfqCheckInPacketDialog.
        assertTrue(dialog.isFinishing());
        QfqCheckInPacketDialog packet = open(QfqCheckInPacketDialog.class, next(dialog));
        idle(1500);
        closeAd(packet);
        QfqPopAdWindowActivity pop = open(QfqPopAdWindowActivity.class, next(packet));
        assertEquals("+100|100≈0.01元", popup(pop));
        // The packet dialog stays open while its popup shows and finishes only when the popup is
        // closed.
        assertFalse(packet.isFinishing());
        idle(3000);
        pop.closeIcon.performClick();
        assertTrue(packet.isFinishing());
        // The checkinWindows event reaches the server on its own request, so it is waited for, not
        // asserted at once.
        waitFor(() -> server.eventNames().contains("checkinWindows"));
    }

    @Test
    public void newcomerGiftAnswersItsCallerWithCountAndUnit() {
        // isAutoGetVideo and firstReward are options of the server's check-in data; the loop runs
        // the gift twice, with a login for the first reward and a refresh so the second takes
        // effect.
        server.checkIn.options.put("isAutoGetVideo", true);
        for (int reward : new int[]{25000, 3000}) {
            server.checkIn.options.put("firstReward", reward);
            if (reward == 25000) {
                login(); // the gift opens right after login
            } else {
                refresh();
            }
            QfqNewcomerRewardDialog gift = open(QfqNewcomerRewardDialog.class, new Intent());
            gift.findViewById(R.id.ll_action).performClick();
            Intent result = shadowOf(gift).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(gift).getResultCode());
            // For 25000 the dialog answers a count of 2.5 with one unit, for 3000 a count of
            // 3000.0 with the other; concatenating a float gives the trailing .0.
            assertEquals(reward == 3000 ? "3000.0金币" : "2.5元", result.getFloatExtra("count", 0) + result.getStringExtra("unit"));
            idle(3000); // a tap before the auto-claim's end stops its countdown
            assertEquals("领 取 奖 励(3s)", text(gift, R.id.tv_action));
        }
    }

    @Test
    public void spinnerShowsItsTextAndFinishesAfterOneTurn() {
        // Frames run normally here; 2100 ms of idling covers one turn, after which the activity
        // finishes.
        ShadowChoreographer.setPaused(false);
        VideoRewardTempActivity spinner = open(VideoRewardTempActivity.class, new Intent().putExtra("data", "奖励已到账"));
        assertEquals("奖励已到账", text(spinner, R.id.tv_content));
        idle(2100);
        assertTrue(spinner.isFinishing());
    }

    // the rules

    static QfqHomeSettingModel model(int countdown, int remain) {
        // A bare model with only the countdown and the remaining check-ins set; it is not posted
        // to the account.
        QfqHomeSettingModel model = new QfqHomeSettingModel();
        model.setCheckinCountdown(countdown);
        model.setCheckinRemain(remain);
        return model;
    }

    /** Settings as the server sends them, held by the account. */
    static QfqHomeSettingModel held(int countdown, int remain) {
        QfqHomeSettingModel model = model(countdown, remain);
        // Unlike model, this opens check-in and posts the model as the account's setting, so
        // screens opened afterwards read it; the caller can still change the same object after it
        // is posted.
        model.setCheckinIsOpen(true);
        ((MutableLiveData<QfqHomeSettingModel>) UserManager.getInstance().getSetting()).setValue(model);
        return model;
    }

    @Test
    public void checkInNeedsTheCountdownDoneAndACheckInLeft() {
        QfqCheckInDialog dialog = checkInDialog();
        List<Boolean> can = new ArrayList<>();
        // Countdown 0 with one check-in left allows check-in; a countdown of 60, or zero check-ins
        // left, does not.
        for (QfqHomeSettingModel model : new QfqHomeSettingModel[]{model(0, 1), model(60, 1), model(0, 0)}) {
            // The field is assigned directly, bypassing the account's LiveData, so canCheckin
            // reads exactly these values.
            dialog.settingModel = model;
            can.add(dialog.canCheckin());
        }
        assertEquals(List.of(true, false, false), can);
    }

    @Test
    public void daysBeforeTodayAreClaimedAndTodayIsOpenUntilCheckedIn() {
        for (int day = 1; day <= 7; day++) {
            QfqCheckInDialog dialog = checkInDialog();
            dialog.settingModel = model(0, 2);
            dialog.updateDayStates(day);
            TextView today = dialog.findViewById(id(dialog, "tv_day" + day + "_state"));
            // With two check-ins left, today's label carries the count 2.
            assertEquals("可领2次", today.getText().toString());
            // Day 7 uses its own larger background; days 1 to 6 share one.
            assertEquals(day == 7 ? R.drawable.ten_green_big : R.drawable.tian_green_bottom, shadowOf(today.getBackground()).getCreatedFromResId());
            for (int before = 1; before < day; before++) {
                assertEquals("已领取", text(dialog, id(dialog, "tv_day" + before + "_state")));
            }
            // Setting the remaining count to 0 and rerunning updateDayStates marks today as
            // claimed too.
            dialog.settingModel = model(0, 0);
            dialog.updateDayStates(day);
            assertEquals("已领取", today.getText().toString());
            int bg = shadowOf(dialog.findViewById(id(dialog, "iv_day" + day + "_bg")).getBackground()).getCreatedFromResId();
            // Claimed backgrounds differ by day: day 7 and day 3 each have their own gray
            // drawable, and every other day uses tian_dark.
            assertEquals(day == 7 ? R.drawable.ten_gray : day == 3 ? R.drawable.five_gray : R.drawable.tian_dark, bg);
        }
    }

    @Test
    public void aRefusedCheckInShowsTheServersMessageAndFinishes() {
        login();
        QfqCheckInDialog dialog = checkInDialog();
        boolean[] elsewhere = {false};
        // Checks in once through HttpClient directly, with status 0 marking success, so the
        // dialog's own check-in is refused afterwards.
        HttpClient.getInstance().post(ApiHost.getBaseUrl(), "Home/Checkin", new JSONObject(), new HttpCallback.Callback() {
            public void onSuccess(JSONObject response) { elsewhere[0] = response.optInt("status") == 0; }
            public void onError(String e) {}
        });
        waitFor(() -> elsewhere[0]);
        dialog.findViewById(R.id.btn_normal).performClick();
        waitFor(dialog::isFinishing);
        // The refusal is shown as the server's message in a toast, and the dialog finishes.
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedCheckInFinishesAtOnce() {
        login();
        // Check-in is closed on the server, and a refresh brings the closed setting to the
        // account.
        server.checkIn.options.put("checkinIsOpen", false);
        refresh();
        // The dialog is already finishing when setup returns.
        assertTrue(checkInDialog().isFinishing());
    }

    @Test
    public void autoCheckInOpensTheRedPacketAfterFiveSeconds() {
        login();
        server.checkIn.options.put("isautocheckin", true);
        refresh();
        QfqCheckInDialog dialog = checkInDialog();
        // At 4900 ms the dialog is still open; the next 100 ms reaches 5 s, when it starts the
        // packet dialog and finishes.
        idle(4900);
        assertFalse(dialog.isFinishing());
        idle(100);
        assertEquals(QfqCheckInPacketDialog.class.getName(), next(dialog).getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        // With no check-ins left, the auto flag on the held model starts nothing, even after a
        // full 5 s.
        held(0, 0).setIsautocheckin(true);
        QfqCheckInDialog done = checkInDialog();
        idle(5000);
        assertFalse(done.isFinishing());
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void aStreakDayOffTheCoinListShowsTheCashText() {
        QfqHomeSettingModel model = held(0, 1);
        // Eight keep-days lie past the seven-entry coin list, so the packet dialog shows the fixed
        // text in place of a coin amount.
        model.setCheckinKeepDays(8);
        model.setCheckinCoinList(List.of(10, 20, 30, 40, 50, 60, 70));
        QfqCheckInPacketDialog packet = open(QfqCheckInPacketDialog.class, new Intent());
        assertEquals("最高1元", text(packet, R.id.tv_content));
    }
}
