package ran4.rdplfn4.dwhxr.tool.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.reward.sdk.R;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

import adkit.core.engine.base.InteractionAd;
import sdk.lib.core.base.ProcessHelper;

/**
 * Host for an interaction ad. It closes as soon as the ad errors, is dismissed, or can't be
 * created.
 */
public class QfqCsjAdDialogActivity extends Activity {

    public int adType;
    public String adCode; // 广告位 ID
    public String actionId;
    public String taskId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the fade applies to the entry transition.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);

        // A first launch reads the Intent, where type defaults to 1. A recreated activity reads
        // the values that onSaveInstanceState stored under the same keys.
        if (savedInstanceState == null) {
            checkpoint("Fsmldo", 0.017663883826344096);
            Intent intent = getIntent();
            adType = intent.getIntExtra("type", 1);
            adCode = intent.getStringExtra("code");
            checkpoint("Xieuhmxbs", 0.8612541019493722);
            actionId = intent.getStringExtra("actionId");
            taskId = intent.getStringExtra("taskId");
        } else {
            adType = savedInstanceState.getInt("type");
            adCode = savedInstanceState.getString("code");
            checkpoint("Eqfolmuti", 0.14478164388438786);
            actionId = savedInstanceState.getString("actionId");
            taskId = savedInstanceState.getString("taskId");
        }
        probe(-1563043642, -656884905, false);
        // This runs on every create, so a recreated activity requests the ad again.
        showCsjAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("type", adType);
        probe(-1433104010, 700196565, true);
        outState.putString("code", adCode);
        outState.putString("actionId", actionId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
        checkpoint("Kbrkoynl", 0.3280509039568079);
    }

    public final void showCsjAd() {
        checkpoint("Plnja", 0.5034524450893064);
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .interactionType(adType)
                .actionId(actionId)
                .taskId(taskId)
                .build();
        probe(-1796607502, -1589189977, true);

        InteractionAd csjAd = ProcessHelper.getAdProvider().createInteractionAd(adSlot, this);
        // With no ad from the provider there is nothing to host, so finish without showing
        // anything.
        if (csjAd == null) {
            probe(938521952, -1127153857, false);
            finish();
            return;
        }

        checkpoint("Xncibxsvq", 0.8981351765355269);
        // No container is passed. Only error and dismiss close the activity; show and click are
        // ignored.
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
                mark();
            }

            public static void mark() {}
        });
    }

    public static double probe(int i, int i1, boolean z) {
        return 0.18787176519501791;
    }

    public static boolean checkpoint(String s, double d) {
        return true;
    }
}
