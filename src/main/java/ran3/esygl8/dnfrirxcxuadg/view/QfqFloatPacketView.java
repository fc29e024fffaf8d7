/*
 * Controls a floating overlay that starts hidden and appears only after loadConfig runs.
 * loadConfig fetches the A/B config, then gets the withdraw list model, from the cache or by
 * request, and passes both to updateFloatPacket. The overlay shows only when the config flag is
 * on, the user is logged in, the list is non-empty and todayVideoTime is positive. Tapping the
 * inner layout hides it and opens the dialog. A successful withdrawal plays a Lottie close
 * animation before reloading the config; any other result reloads the config at once.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.client.main.R;
import ran3.esygl8.dnfrirxcxuadg.ab.ABTestConfig;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawListModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawModel;

import account.core.core.core.session.UserSession;

import common.core.core.withdraw.WithdrawListStore;
import kit.core.core.abtest.ABTestConfigLoader;

public class QfqFloatPacketView extends FrameLayout {
    public final QfqFloatLayout floatLayout;
    public LottieAnimationView animationView;

    public QfqFloatPacketView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The layout must be inflated before the findViewById call below, or floatLayout would be
        // null and setting its click listener would throw.
        LayoutInflater.from(context).inflate(R.layout.view_qfq_float_packet, this);
        initAnimationView();
        // The view stays hidden until updateFloatPacket finds every display condition met, so it
        // never flashes before the config arrives.
        setVisibility(GONE);
        // Raises the view's z so it draws above siblings with lower elevation in the same parent.
        setTranslationZ(10f);
        floatLayout = findViewById(R.id.float_view);
        floatLayout.setOnClickListener(this::onFloatClicked);
    }

    /**
     * The animation view is added after the inflated layout, so in this FrameLayout it is drawn on
     * top of the float layout.
     */
    public final void initAnimationView() {
        animationView = new LottieAnimationView(getContext());
        animationView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
        addView(animationView);
    }

    private void onFloatClicked(View v) {
        showPacketDialog();
    }

    public final void showPacketDialog() {
        // Only the inner layout is hidden here. It becomes visible again only when a later
        // updateFloatPacket call reaches its show branch.
        floatLayout.setVisibility(GONE);
        QfqFloatPackageDialog.show(getContext(), this::handleDialogResult);
    }

    private void handleDialogResult(boolean withdrawSuccess) {
        if (withdrawSuccess) {
            playCloseAnimation();
        } else {
            loadConfig();
        }
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        if (floatLayout != null) {
            floatLayout.bindLifecycle(lifecycle);
        }
    }

    public void loadConfig() {
        ABTestConfigLoader.load(this::loadWithdrawData);
    }

    private void loadWithdrawData(ABTestConfig testConfig) {
        // A cached model skips the network request; only a null cache value triggers requestModel.
        QfqWithdrawListModel model = WithdrawListStore.liveData().getValue();
        if (model == null) {
            WithdrawListStore.requestModel(t -> onModelLoaded(testConfig, t));
        } else {
            updateFloatPacket(testConfig, model);
        }
    }

    private void onModelLoaded(ABTestConfig testConfig, QfqWithdrawListModel model) {
        updateFloatPacket(testConfig, model);
    }

    /**
     * Every failed check falls through to the final GONE. Example: flag on, logged in, a list of 2
     * items, but todayVideoTime 0 gives GONE. With todayVideoTime 3, both the outer view and the
     * float layout become VISIBLE.
     */
    public final void updateFloatPacket(ABTestConfig testConfig, QfqWithdrawListModel model) {
        if (testConfig != null) {
            if (testConfig.isShowFloatPacket()) {
                if (UserSession.getInstance().isLoggedIn() && model != null) {
                    List<QfqWithdrawModel> list = model.list;
                    if (list != null && !list.isEmpty() && model.todayVideoTime > 0) {
                        setVisibility(VISIBLE);
                        floatLayout.setVisibility(VISIBLE);
                        return;
                    }
                }
            }
        }
        setVisibility(GONE);
    }

    public final void playCloseAnimation() {
        animationView.setAnimation("close_float_packet.json");
        animationView.playAnimation();
        // The listener removes itself on end, so each playCloseAnimation call reloads the config
        // once for that run.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationView.removeAnimatorListener(this);
                // Cancelling and clearing the drawable releases the finished animation's frames
                // before the config reload decides whether to show the view again.
                animationView.cancelAnimation();
                animationView.setImageDrawable(null);
                // 及时回收动画，再重新拉取配置
                loadConfig();
            }
        });
    }
}
