/*
 * Exercises the reward dialogs, the float packet and the wallet packet against a StandInServer.
 * Each test opens activities through Robolectric, taps through them and closes ads by their close
 * tag. It then checks coins, follow-up activities, toasts and calendar rows. login runs before
 * every test: it waits for the init result, clears the calendar rows and the withdraw list, and
 * denies calendar access, so tests that expect reminders grant it themselves. The choreographer is
 * paused, so time moves only when idle or tick advance the main looper in 16 ms frames. tick wraps
 * that in ServerTestBase.await so server answers and UI frames both get a chance to land.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import adsdk.base.common.loader.ManagedAdLoader;
import app.lib.core.user.ApiHost;
import app.lib.core.user.UserManager;
import app.sdk.core.R;
import common.core.core.withdraw.WithdrawListStore;
import kit.core.core.util.HttpRequest;
import ran3.esygl8.dnfrirxcxuadg.ab.ABTestConfig;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawListModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawModel;
import ran3.esygl8.dnfrirxcxuadg.view.QfqFloatPackageDialog;
import ran3.esygl8.dnfrirxcxuadg.view.QfqFloatPacketView;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;
import standin.StandInServer;

/** Jobs 22, 25, 26, 27 and 31: reward dialogs v2, float packet and wallet packet, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest extends ServerTestBase {
    /**
     * Both calendar permissions. They are denied in login and granted only in the test that
     * expects reminders.
     */
    static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    /** The device calendar: records "path|title" of every insert. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Static, so it outlives each provider instance and must be cleared in login. As a
         * CopyOnWriteArrayList, inserts made on any thread can be read by the test thread.
         */
        static final List<String> rows = new CopyOnWriteArrayList<>();

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /**
         * Answers every query with one _id per row inserted under /calendars, numbered by its
         * 1-based position in rows. For example, rows [/calendars|null, /events|x] yield a single
         * row with _id 1. The projection, selection and other paths are ignored.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).startsWith("/calendars")) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            rows.add(uri.getPath() + "|" + values.getAsString(CalendarContract.Events.TITLE));
            // The returned id is the new size of rows, so the first insert gets id 1, the same _id
            // that query reports for it. Any query string on the given uri is dropped from the
            // result.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }
    }

    @Before
    public void login() {
        // The float layout drifts forever: frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        List<Boolean> results = new ArrayList<>();
        QfqManager.getInstance().init(app, config(StandInServer.DEMO_APP_ID));
        QfqManager.getInstance().addCallback(results::add);
        QfqManager.getInstance().start(app);
        // Blocks until the init callback has delivered a result, so each test starts after
        // QfqManager has finished starting.
        await(() -> !results.isEmpty());
        FakeCalendar.rows.clear();
        shadowOf(app).denyPermissions(CALENDAR);
        // Calendar reads and writes made through CalendarContract's authority land in
        // FakeCalendar.
        Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        ((MutableLiveData<QfqWithdrawListModel>) WithdrawListStore.liveData()).setValue(null);
    }

    /**
     * setup() takes the activity through create, start and resume with the given intent.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the activity from the next intent the source started and consumes that intent, so a
     * second call sees the one after it. Fails if nothing has been started yet, which is why
     * popAfterAward waits first.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Throws NullPointerException if no view with ManagedAdLoader.CLOSE_TAG is in the activity's
     * window yet.
     */
    static void closeAd(Activity activity) {
        activity.getWindow().getDecorView().findViewWithTag(ManagedAdLoader.CLOSE_TAG).performClick();
    }

    /** Runs the main clock on frame by frame (the choreographer is paused). */
    static void idle(long ms) {
        // Each step is one 16 ms frame, and the total rounds up to a multiple of 16. For example,
        // idle(50) runs steps at 0, 16, 32 and 48, which is 64 ms in all.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Waits while the main clock runs: a paused choreographer draws (and lets other messages by) only as it runs. */
    static void tick(BooleanSupplier condition) {
        ServerTestBase.await(() -> {
            // Every check first runs about 50 ms of frames, so conditions that wait on animations
            // or posted delays can become true between checks.
            idle(50);
            return condition.getAsBoolean();
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Extras for QfqRewardV2Dialog that mark a newcomer reward of the given count.
     */
    static Intent newcomerReward(int count) {
        return new Intent().putExtra("REWARD_COUNT", count).putExtra("IS_FROM_NEWCOMER", true);
    }

    /**
     * After the ad is closed the pop window starts only later, so frames run until a started
     * activity is queued. peek leaves that intent in place for next to take.
     */
    static QfqPopAdWindowActivity popAfterAward(Activity dialog) {
        closeAd(dialog);
        tick(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        return next(dialog, QfqPopAdWindowActivity.class);
    }

    @Test
    public void checkInVideoPaysTheSignAwardIntoTheRewardDialog() {
        QfqCheckInRewardV2Dialog dialog = open(QfqCheckInRewardV2Dialog.class, null);
        // Tapping the reward button leads to a video ad. Closing it makes the dialog finish and
        // start QfqRewardV2Dialog with a count of 200 and the checkin feed code.
        dialog.findViewById(R.id.iv_get_reward).performClick();
        closeAd(dialog);
        tick(dialog::isFinishing);
        Intent reward = shadowOf(dialog).getNextStartedActivity();
        assertEquals(QfqRewardV2Dialog.class.getName(), reward.getComponent().getClassName());
        assertEquals(200, reward.getIntExtra("REWARD_COUNT", 0));
        assertEquals("checkin_multiple_feed", reward.getStringExtra("FEED_CODE"));
        // The 200 paid shows up in the user's base data as the whole coin balance.
        assertEquals(200, UserManager.getInstance().getBaseData().getValue().ext.getCoin());
    }

    @Test
    public void newcomerVideoPaysTheFirstAwardAndSignInOpensAfterTheReward() {
        // hasSignAward is false, and the test expects the reward dialog's OK to open the check-in
        // dialog afterwards.
        Intent intent = new Intent().putExtra("hasSignAward", false);
        QfqNewcomerRewardV2Dialog dialog = open(QfqNewcomerRewardV2Dialog.class, intent);
        dialog.findViewById(R.id.tv_get_reward).performClick();
        closeAd(dialog);
        tick(dialog::isFinishing);
        QfqRewardV2Dialog reward = next(dialog, QfqRewardV2Dialog.class);
        assertEquals(1000, reward.getIntent().getIntExtra("REWARD_COUNT", 0));
        // Runs 5.2 s of frames before OK is tapped, longer than the 4 s after which another test
        // finds the count fully rolled.
        idle(5200);
        reward.findViewById(R.id.tv_ok).performClick();
        // OK starts two activities: the check-in dialog, then a permission request. They are read
        // in that order because getNextStartedActivity consumes each one.
        assertEquals(QfqCheckInRewardV2Dialog.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(reward).getNextStartedActivity().getAction());
        assertTrue(reward.isFinishing());
    }

    @Test
    public void rewardDialogRollsToTheCountAndWritesRemindersOnceTheCalendarIsGranted() {
        QfqRewardV2Dialog dialog = open(QfqRewardV2Dialog.class, newcomerReward(250));
        idle(4000);
        assertEquals("250", text(dialog, R.id.tv_reward));
        // The dialog asked for calendar access with request code 123, and the grant is answered
        // with the same code.
        assertEquals(123, shadowOf(dialog).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(CALENDAR);
        dialog.onRequestPermissionsResult(123, CALENDAR, new int[]{0, 0});
        // 15 rows follow the grant: one calendar and seven reminders, which leaves seven other
        // rows, including the event checked below.
        tick(() -> FakeCalendar.rows.size() == 15);
        String name = app.getString(R.string.app_name);
        // Row 0 is the calendar itself, inserted without a title. Row 1 is the first event, whose
        // title embeds the app_name string.
        assertEquals("/calendars|null", FakeCalendar.rows.get(0));
        assertEquals("/events|紧急：【" + name + "】今天记得提现1元，别浪费哦", FakeCalendar.rows.get(1));
        assertEquals(7, FakeCalendar.rows.stream().filter(r -> r.startsWith("/reminders")).count());
    }

    @Test
    public void floatPacketAwardPlaysTheCloseAnimationThenReloads() {
        AtomicInteger configs = new AtomicInteger();
        // Counts config requests: loadConfig makes the first, and the reload after the award makes
        // the second.
        server.route("v1/abtest", r -> {
            configs.incrementAndGet();
            return Map.of("showFloatPacket", true);
        });
        // A sign-award request gives the user 200 coins before the view loads. The wait reads the
        // coin field of the only token the server holds.
        HttpRequest.post(ApiHost.getBaseUrl(), "api/hong-bao-withdraw/sign-award").addParam("adcode", "seed")
                .enqueue(new HttpRequest.Callback<>(Object.class));
        tick(() -> server.tokens.values().iterator().next().get("coin").equals(200));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QfqFloatPacketView view = new QfqFloatPacketView(host);
        host.setContentView(view);
        view.loadConfig();
        tick(() -> view.getVisibility() == View.VISIBLE);
        // The tap hides the float at once and starts QfqFloatPackageDialog from the host.
        view.floatLayout.performClick();
        assertEquals(View.GONE, view.floatLayout.getVisibility());
        QfqFloatPackageDialog dialog = next(host, QfqFloatPackageDialog.class);
        dialog.findViewById(R.id.iv_open).performClick();
        QfqPopAdWindowActivity pop = popAfterAward(dialog);
        assertEquals("+88", text(pop, R.id.qfq_pop_reward_count));
        pop.findViewById(R.id.qfq_pop_top_button).performClick();
        assertTrue(dialog.isFinishing());
        // The close animation's composition has to load before its drawable can be forced visible.
        tick(() -> view.animationView.getComposition() != null);
        // Robolectric reports the window GONE; in a shown window the drawable is visible and plays.
        view.animationView.getDrawable().setVisible(true, false);
        // the reload asks for the config again and shows the packet once the answer lands
        tick(() -> configs.get() == 2 && view.floatLayout.getVisibility() == View.VISIBLE);
        // Once the reload has shown the packet again, the animation view has no drawable left.
        assertNull(view.animationView.getDrawable());
    }

    @Test
    public void walletPacketPaysThenEveryMaxPacketTimesThPacketPlaysTheFullScreenVideo() {
        // packetCount is static, so it persists across dialogs. Seeded at 2, it reads 3 after one
        // paid open, and then a full-screen ad with a close view appears on the dialog. The dialog
        // stays open until that ad is closed.
        QfqWalletPacketDialog.packetCount = 2;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QfqWalletPacketDialog.start(host);
        QfqWalletPacketDialog dialog = next(host, QfqWalletPacketDialog.class);
        dialog.findViewById(R.id.iv_open).performClick();
        popAfterAward(dialog).findViewById(R.id.qfq_pop_top_button).performClick();
        tick(() -> dialog.getWindow().getDecorView().findViewWithTag(ManagedAdLoader.CLOSE_TAG) != null);
        assertEquals(3, QfqWalletPacketDialog.packetCount);
        // 50 coins, because the wallet award is the only payment since login.
        assertEquals(50, UserManager.getInstance().getBaseData().getValue().ext.getCoin());
        assertFalse(dialog.isFinishing());
        closeAd(dialog);
        assertTrue(dialog.isFinishing());

        // From here on every wallet-award request fails with the server's message, which must
        // appear as a toast once the ad is closed.
        server.route("api/hong-bao-withdraw/my-wallet-award", r -> {
            throw new StandInServer.Failure("今日红包已领完");
        });
        QfqWalletPacketDialog.start(host);
        QfqWalletPacketDialog refused = next(host, QfqWalletPacketDialog.class);
        refused.findViewById(R.id.iv_open).performClick();
        closeAd(refused);
        tick(() -> "今日红包已领完".equals(ShadowToast.getTextOfLatestToast()));
    }

    // the rules

    @Test
    public void backIsIgnoredUntilTheCloseButtonShows() {
        QfqCheckInRewardV2Dialog dialog = open(QfqCheckInRewardV2Dialog.class, null);
        // Back does nothing while the close view is hidden. After 3.1 s of frames the close view
        // is visible, and back finishes the dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        idle(3100);
        assertEquals(View.VISIBLE, dialog.closeView.getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void failedAwardShowsTheServersMsgAndFinishesUnrewarded() {
        // The float award fails on the server. The dialog must toast the server's message, finish
        // and report false exactly once to the show callback.
        server.route("api/hong-bao-withdraw/award-float-hong-bao", r -> {
            throw new StandInServer.Failure("今日红包已领完");
        });
        List<Boolean> results = new ArrayList<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QfqFloatPackageDialog.show(host, results::add);
        QfqFloatPackageDialog dialog = next(host, QfqFloatPackageDialog.class);
        dialog.findViewById(R.id.iv_open).performClick();
        closeAd(dialog);
        tick(dialog::isFinishing);
        assertEquals("今日红包已领完", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false), results);
    }

    @Test
    public void noRemindersWithoutCalendarPermission() {
        QfqRewardV2Dialog dialog = open(QfqRewardV2Dialog.class, newcomerReward(30));
        // Both results are -1 (PERMISSION_DENIED), so nothing is written to the calendar, even
        // after 100 ms of frames.
        dialog.onRequestPermissionsResult(123, CALENDAR, new int[]{-1, -1});
        idle(100);
        assertTrue(FakeCalendar.rows.isEmpty());
    }

    @Test
    public void floatPacketShowsOnlyWithItsSwitchALoginAListAndTodaysVideo() {
        // Starts from a visible state: switch on, one list item, todayVideoTime 1 and a logged-in
        // user. Each later step removes one condition (a default ABTestConfig, zero videos, no
        // user data) and expects the view GONE.
        QfqFloatPacketView view = new QfqFloatPacketView(app);
        ABTestConfig on = new ABTestConfig();
        on.setShowFloatPacket(true);
        QfqWithdrawListModel list = new QfqWithdrawListModel();
        list.list = List.of(new QfqWithdrawModel());
        list.todayVideoTime = 1;
        view.updateFloatPacket(on, list);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.updateFloatPacket(new ABTestConfig(), list);
        assertEquals(View.GONE, view.getVisibility());
        list.todayVideoTime = 0;
        view.updateFloatPacket(on, list);
        assertEquals(View.GONE, view.getVisibility());
        list.todayVideoTime = 1;
        // Clearing the user data comes last, because the earlier checks need it present.
        UserManager.getInstance().setUserData(null);
        view.updateFloatPacket(on, list);
        assertEquals(View.GONE, view.getVisibility());
    }
}
