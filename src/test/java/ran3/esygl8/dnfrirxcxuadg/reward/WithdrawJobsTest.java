/*
 * Exercises the wallet, the captcha check, the video tips, the withdrawal records, help and the
 * tips dialog against a StandInServer. login starts QfqManager, waits for its init callback and
 * the login refresh, and keeps the server's only user map. Tests set coins, binding and video
 * counts directly in that map. login also clears the withdraw list and resets the MMKV guide count
 * to 0. wallet() opens QfqWalletDialog and waits until both the list and the balance reflect that
 * map. Tests then tap from there and check toasts, started activities and the server's records.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adsdk.base.common.loader.ManagedAdLoader;
import app.client.main.R;
import app.lib.core.user.UserManager;
import common.core.core.withdraw.WithdrawListStore;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawListModel;
import standin.StandInServer;

/** Jobs 30, 32, 33 and 34: wallet and withdrawal, records, help and tips, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest extends ServerTestBase {
    /**
     * The map the server holds for the logged-in user. Writing to it changes what the server
     * answers next.
     */
    Map<String, Object> user;

    @Before
    public void login() {
        List<Boolean> results = new ArrayList<>();
        QfqManager.getInstance().init(app, config(StandInServer.DEMO_APP_ID));
        QfqManager.getInstance().addCallback(results::add);
        QfqManager.getInstance().start(app);
        await(() -> !results.isEmpty());
        awaitLoginRefresh();
        // There is exactly one token after login, so its first value is this test's user.
        user = server.tokens.values().iterator().next();
        ((MutableLiveData<QfqWithdrawListModel>) WithdrawListStore.liveData()).setValue(null);
        MMKV.initialize(app);
        // A count of 0 leaves the wallet without its guide. The guide test writes 2 before opening
        // the wallet.
        MMKV.defaultMMKV().encode("GUIDE_STEP_COUNT", 0);
    }

    /** The user's coins, WeChat bound, and the videos watched today. */
    QfqWalletDialog wallet(int coin, int videos) {
        // videoDay is set to today so the given count is taken as today's views. For example,
        // wallet(0, 10) leaves 0 views remaining, as the supplement test shows.
        user.put("coin", coin);
        user.put("wechatBound", 1);
        user.put("videos", videos);
        user.put("videoDay", LocalDate.now().toString());
        QfqWalletDialog wallet = open(QfqWalletDialog.class, new Intent().putExtra("STATISTICS", "首页"));
        // the list and the balance that its answer carries
        await(() -> wallet.adapter.getItemCount() > 0 && UserManager.getInstance().getCoins() == coin);
        return wallet;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the source has started something, then builds the activity from that intent and
     * consumes it.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at 1080x1920 so its view holders exist. Without a layout,
     * findViewHolderForAdapterPosition can return null.
     */
    static View item(QfqWalletDialog wallet, int position, int id) {
        RecyclerView list = wallet.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, which tells enabled
     * images from disabled ones.
     */
    static int drawn(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void walletWithdrawsThroughCaptchaVideoTipsAndVideoIntoTheRecords() {
        QfqWalletDialog wallet = wallet(25000, 3);
        // 25000 coins show as 2.5 in cash, which is 10000 coins per unit.
        assertEquals("25000 2.5", text(wallet, R.id.tv_money) + " " + text(wallet, R.id.tv_cash));
        // Item 1 costs 10000 coins: the balance drops from 25000 to 15000 below. Tapping it opens
        // the captcha check.
        item(wallet, 1, R.id.iv_withdraw).performClick();
        QfqWithdrawVerifyDialog verify = next(wallet, QfqWithdrawVerifyDialog.class);
        await(() -> verify.codeImage.getDrawable() instanceof PictureDrawable);
        // Enters the code the server generated for this user, read directly from server.withdraw.
        verify.codeInput.setText(server.withdraw.code(user));
        verify.findViewById(R.id.tv_ok).performClick();
        await(verify::isFinishing);
        // Results are passed back by hand: first the captcha result, then the tips result together
        // with its data intent.
        shadowOf(wallet).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);
        QfqWithdrawVideoTipsActivity tips = next(wallet, QfqWithdrawVideoTipsActivity.class);
        assertEquals("+1.0元现金", text(tips, R.id.tv_money));
        // 3.1 s of looper time lets the tips screen close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(tips.isFinishing());
        shadowOf(wallet).receiveResult(tips.getIntent(), shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        // Closing the ad shown on the wallet completes the withdrawal, after which the balance
        // text reads 15000 and the server's coin value matches.
        wallet.getWindow().getDecorView().findViewWithTag(ManagedAdLoader.CLOSE_TAG).performClick();
        await(() -> text(wallet, R.id.tv_money).equals("15000"));
        assertEquals("提现1元成功，微信稍后到账", ShadowToast.getTextOfLatestToast());
        assertEquals(15000, user.get("coin"));
        wallet.findViewById(R.id.iv_detail).performClick();
        QfqWithdrawDetailActivity records = next(wallet, QfqWithdrawDetailActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_list);
        await(() -> list.getAdapter() != null);
        // The first record is the withdrawal just made, still awaiting review.
        Map<String, String> record = ((QfqWithdrawDetailActivity.WithdrawDetailAdapter) list.getAdapter()).items.get(0);
        assertEquals("提现1.0元 审核中", record.get("text") + " " + record.get("status"));
    }

    @Test
    public void helpOpensFromTheWalletAndCloses() {
        QfqWalletDialog wallet = wallet(0, 0);
        wallet.findViewById(R.id.iv_help).performClick();
        QfqWithdrawHelpDialog help = next(wallet, QfqWithdrawHelpDialog.class);
        ArrayList<View> rules = new ArrayList<>();
        // The rules are found by a fragment of their text, then compared with the whole string
        // resource.
        help.getWindow().getDecorView().findViewsWithText(rules, "10000金币兑换1元", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(help.getString(R.string.qfq_withdraw_help_rules), ((TextView) rules.get(0)).getText().toString());
        help.findViewById(R.id.iv_close).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void tipsWithdrawNowOpensTheWalletFromThatEntry() {
        // After the tap, the wallet intent carries the button's label as STATISTICS, and a
        // tracking event with that label reaches the server.
        QfqWithdrawTipsDialog.start(app, 3000);
        QfqWithdrawTipsDialog tips = open(QfqWithdrawTipsDialog.class, shadowOf(app).getNextStartedActivity());
        tips.findViewById(R.id.iv_action).performClick();
        assertTrue(tips.isFinishing());
        Intent wallet = shadowOf(tips).getNextStartedActivity();
        assertEquals(QfqWalletDialog.class.getName(), wallet.getComponent().getClassName());
        assertEquals("马上提现", wallet.getStringExtra("STATISTICS"));
        await(() -> server.events.stream().anyMatch(e -> String.valueOf(e.get("props")).contains("马上提现点击")));
    }

    // the rules

    @Test
    public void emptyOrWrongCaptchaIsRefusedAndAWrongOneBringsANewCaptcha() {
        QfqWithdrawVerifyDialog verify = open(QfqWithdrawVerifyDialog.class, null);
        await(() -> verify.codeImage.getDrawable() instanceof PictureDrawable);
        // Keeps the first captcha image so the test can see it replaced after a wrong code.
        Object first = verify.codeImage.getDrawable();
        verify.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code (the right one with an extra leading x) is refused with a toast. A new
        // image and a new code follow, and the dialog stays open.
        verify.codeInput.setText("x" + server.withdraw.code(user));
        verify.findViewById(R.id.tv_ok).performClick();
        await(() -> verify.codeImage.getDrawable() != first && server.withdraw.code(user) != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void shortBalanceIsRefusedByTheWalletAndByTheServer() {
        QfqWalletDialog wallet = wallet(5000, 10);
        // 5000 coins cannot pay item 1, so the wallet refuses locally and starts nothing.
        // requestWithdraw(10000) skips that check, the server refuses with its own message, and
        // the coins stay at 5000.
        item(wallet, 1, R.id.iv_withdraw).performClick();
        assertEquals("您账户金币余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).peekNextStartedActivity());
        wallet.requestWithdraw(10000);
        await(() -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5000, user.get("coin"));
    }

    @Test
    public void anItemShortOfItsViewsShowsItsMessage() {
        // With 0 views today, item 0 is short of its required views, and its own message is
        // toasted.
        QfqWalletDialog wallet = wallet(5000, 0);
        item(wallet, 0, R.id.iv_withdraw).performClick();
        assertEquals(wallet.adapter.getItem(0).message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).peekNextStartedActivity());
    }

    @Test
    public void noVideosLeftTodayDisablesTheSupplement() {
        // 10 views today leave 0 remaining, so the supplement icon is drawn disabled and a tap
        // only shows a toast.
        QfqWalletDialog wallet = wallet(0, 10);
        assertEquals("今天剩余观看次数:0", text(wallet, R.id.tv_remain_count));
        assertEquals(R.mipmap.ic_qfq_wallet_supplement_disabled, drawn(wallet.supplementIcon));
        wallet.supplementIcon.performClick();
        assertEquals("今天次数已用完，请明天再来", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).peekNextStartedActivity());
    }

    @Test
    public void theGuideStepsAreKeptInMmkvAndBackWaitsForTheirEnd() {
        // With 2 steps stored, opening the wallet shows the first step and stores 1. Each OK
        // advances one step, and back is ignored until the mask is gone.
        MMKV.defaultMMKV().encode("GUIDE_STEP_COUNT", 2);
        QfqWalletDialog wallet = wallet(0, 0);
        assertEquals("看视频即可补充金币", text(wallet, R.id.tv_guide_text));
        assertEquals(1, MMKV.defaultMMKV().decodeInt("GUIDE_STEP_COUNT", 2));
        wallet.onBackPressed();
        assertFalse(wallet.isFinishing());
        wallet.okButton.performClick();
        assertEquals("金币足够即可提现", text(wallet, R.id.tv_guide_text));
        wallet.okButton.performClick();
        assertEquals(View.GONE, wallet.maskLayer.getVisibility());
        // A second wallet reads the stored count, shows no guide mask, and back finishes it.
        QfqWalletDialog again = wallet(0, 0);
        assertEquals(View.GONE, again.maskLayer.getVisibility());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void answersWithoutAListEmptyTheWalletAndLeaveTheRecordsBlank() {
        QfqWalletDialog wallet = wallet(0, 0);
        RecyclerView list = wallet.findViewById(R.id.rv_list);
        assertTrue(list.getChildCount() > 0);
        // These routes answer without a list field. The refresh then empties the wallet's adapter,
        // and the records screen never gets an adapter.
        server.route("api/hong-bao-withdraw/withdraw-list", r -> Map.of("wechat", 1, "todayVideoTime", 1));
        server.route("api/hong-bao-withdraw/withdraw-detail", r -> Map.of());
        WithdrawListStore.refresh();
        await(() -> wallet.adapter.getItemCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        wallet.findViewById(R.id.iv_detail).performClick();
        QfqWithdrawDetailActivity records = next(wallet, QfqWithdrawDetailActivity.class);
        await(() -> server.asked.contains("api/hong-bao-withdraw/withdraw-detail"));
        // Nothing marks the records screen as settled, so the test waits 300 ms after the detail
        // request before checking that no adapter was set.
        long settle = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settle);
        assertNull(((RecyclerView) records.findViewById(R.id.rv_list)).getAdapter());
    }

    @Test
    public void statusOneItemsAreDrawnDisabledAndIgnoreTaps() {
        // A single item with status 1 and enough views. Status 1 draws both images disabled, and a
        // tap does nothing, not even a toast.
        server.route("api/hong-bao-withdraw/withdraw-list", r -> Map.of("wechat", 1, "todayVideoTime", 1,
                "list", List.of(Map.of("coin", 3000, "status", 1, "isMeetViewCount", true))));
        QfqWalletDialog wallet = wallet(0, 0);
        View withdraw = item(wallet, 0, R.id.iv_withdraw);
        assertEquals(R.mipmap.ic_btn_withdraw_disabled, drawn(withdraw));
        assertEquals(R.mipmap.bg_packet_withdraw_disabled, drawn(item(wallet, 0, R.id.iv_packet)));
        withdraw.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).peekNextStartedActivity());
    }
}
