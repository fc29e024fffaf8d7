/*
 * Shows a withdrawal tip popup for a coin count. start passes the coin amount as an intent extra,
 * and onCreate reads it and sends a tracking event for the popup display. The action button sends
 * a click event, closes the popup and opens the withdraw web page. finish is overridden, so every
 * close, including the close icon, happens without a transition animation.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.client.main.R;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import sense.lib.core.SenseTracker;
import helper.lib.core.click.ClickUtils;

import ui.kit.core.common.statusbar.StatusBarUtils;

import kit.core.core.web.WebPages;

public class QfqWithdrawTipsDialog extends QfqBaseActivity {
    /**
     * Stays 0 when the intent or the "coin" extra is missing, because the current value is used as
     * the default.
     */
    public int coinCount;

    public static void start(Context context, int coin) {
        // A null context is ignored silently rather than throwing.
        if (null == context) {
            return;
        }
        Intent it = new Intent(context, QfqWithdrawTipsDialog.class);
        it.putExtra("coin", coin);

        // A non-Activity context has no task of its own, so the new task flag is required.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(it);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_withdraw_tips);

        Intent intent = getIntent();
        if (null != intent) {
            coinCount = intent.getIntExtra("coin", coinCount);
        }
        SenseTracker tracker = SenseTracker.event("temPo");
        tracker.put("tempo_event", "满进度弹窗展示");
        tracker.put("withdraw_count", coinCount);
        tracker.put("percent_display", "100");
        tracker.send();

        // 关闭按钮
        ClickUtils.setOnClick(findViewById(R.id.iv_close), this::finish);

        // Routed through ClickUtils like the close icon.
        ClickUtils.setOnClick(findViewById(R.id.iv_action), this::onWithdrawClicked);
    }

    private void onWithdrawClicked() {
        SenseTracker tracker = SenseTracker.event("temPo");
        tracker.put("tempo_event", "马上提现点击");
        tracker.put("withdraw_count", coinCount);
        tracker.put("percent_display", "100");
        tracker.send();

        // Finishing before opening the page keeps the popup from showing again when the user comes
        // back from the page.
        finish();

        WebPages.open(this,
                "马上提现",
                true);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations match the FLAG_ACTIVITY_NO_ANIMATION used at launch.
        overridePendingTransition(0, 0);
    }
}
