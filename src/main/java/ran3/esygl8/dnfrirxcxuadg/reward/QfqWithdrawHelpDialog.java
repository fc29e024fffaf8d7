/*
 * Shows a static withdrawal help screen; its only action is the close icon, which finishes the
 * activity.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.client.main.R;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import ui.kit.core.common.statusbar.StatusBarUtils;

/**
 * 提现帮助
 */
public class QfqWithdrawHelpDialog extends QfqBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_withdraw_help);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    /**
     * Finishing returns to whichever screen opened the help page.
     */
    private void onCloseClicked(View view) {
        finish();
    }
}
