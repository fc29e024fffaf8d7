/*
 * Shows a single interaction ad built from intent extras and closes itself when the ad is
 * dismissed or fails. On first creation the ad type, code, action id and task id come from the
 * launching intent; on recreation they come from the saved state. They are then packed into a
 * QfqAdSlot, which the process-wide ad provider turns into an InteractionAd.
 */
package ran4.rdplfn4.dwhxr.tool.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.reward.sdk.R;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

import adkit.core.engine.base.InteractionAd;
import sdk.lib.core.base.ProcessHelper;

public class QfqCsjAdDialogActivity extends Activity {

    public int adType;
    public String adCode; // 广告位 ID
    public String actionId;
    public String taskId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the fade animations apply to this activity's entry.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Defaults to 1 when the launcher passes no type.
            adType = intent.getIntExtra("type", 1);
            adCode = intent.getStringExtra("code");
            actionId = intent.getStringExtra("actionId");
            taskId = intent.getStringExtra("taskId");
        } else {
            // Read back with the keys written in onSaveInstanceState, so the two sets of keys must
            // stay identical.
            adType = savedInstanceState.getInt("type");
            adCode = savedInstanceState.getString("code");
            actionId = savedInstanceState.getString("actionId");
            taskId = savedInstanceState.getString("taskId");
        }
        showCsjAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("type", adType);
        outState.putString("code", adCode);
        outState.putString("actionId", actionId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
    }

    public final void showCsjAd() {
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .interactionType(adType)
                .actionId(actionId)
                .taskId(taskId)
                .build();

        // A null ad means the provider could not build one, so the activity finishes without
        // showing anything.
        InteractionAd csjAd = ProcessHelper.getAdProvider().createInteractionAd(adSlot, this);
        if (csjAd == null) {
            finish();
            return;
        }

        // onAdShow and onAdClicked do nothing; only an error or a dismissal closes this activity.
        csjAd.show(null, new InteractionAd.InteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
    }
}
