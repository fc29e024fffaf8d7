/*
 * Settings screen that shows the app version and launcher icon, closes on the back arrow, and
 * binds a checkbox to the status bar's light mode so that toggling the box switches that mode at
 * once.
 */
package ran3.esygl8.dnfrirxcxuadg.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import app.module.feature.R;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import helper.lib.core.click.ClickUtils;

import ui.kit.core.common.statusbar.StatusBarUtils;

import base.kit.core.util.ResourceUtil;
import app.lib.core.common.AppChecks;

public class QfqSettingsActivity extends QfqBaseActivity implements CompoundButton.OnCheckedChangeListener {



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, "#00000000", true);
        setContentView(R.layout.activity_qfq_settings);
        // 设置版本
        ((TextView) findViewById(R.id.tv_version)).setText(String.format(Locale.getDefault(), "v%s", AppChecks.getVersionName(this)));
        // 设置logo
        int icIconRes = ResourceUtil.getIdentifier(this, "ic_launcher");
        // getIdentifier yields 0 when no ic_launcher resource is found, and in that case the logo
        // image set in the layout stays.
        if (icIconRes != 0) {
            ((ImageView) findViewById(R.id.iv_logo)).setImageResource(icIconRes);
        }

        // 返回按钮事件
        ClickUtils.setOnClick(findViewById(R.id.iv_back), this::finish);

        CheckBox cbSwitch = ((CheckBox) findViewById(R.id.cb_switch));
        // The box is checked from the current mode before the listener is attached, so this first
        // setChecked does not call setLightStatusBar back.
        cbSwitch.setChecked(StatusBarUtils.isLightStatusBar());
        cbSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StatusBarUtils.setLightStatusBar(isChecked);
    }
}
