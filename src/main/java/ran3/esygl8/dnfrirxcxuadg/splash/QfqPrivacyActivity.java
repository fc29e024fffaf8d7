/*
 * Privacy consent screen: requirePrivacy checks a stored flag and, if it is unset, starts this
 * activity for a result, which shows a styled notice with tappable links to the privacy policy and
 * the user agreement. Agreeing stores the flag and finishes with RESULT_OK. Declining either
 * counts as agreement or, when QfqSplashConfig requires agreement, swaps to a second panel that
 * offers a final agree or exit. The back key is swallowed, so the screen closes only through these
 * buttons, and the caller learns the outcome from the result code.
 */
package ran3.esygl8.dnfrirxcxuadg.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.module.feature.R;

import sense.lib.core.util.PrefsUtil;

import base.kit.core.util.ProtocolUtil;
import base.kit.core.util.WindowUtil;
import splashkit.lib.core.app.ActivityUtil;

/**
 * 隐私政策页面
 */
public class QfqPrivacyActivity extends AppCompatActivity {

    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;
    public ImageView headerImage;

    /**
     * Reads the flag that finishWithResult writes only on RESULT_OK, so it stays false after a
     * cancel.
     */
    public static boolean isPrivacyShown(Context context) {
        return PrefsUtil.getBoolean(context, "HAS_SHOW_PRIVACY");
    }

    /**
     * 是否已同意隐私政策，未同意时打开隐私政策页面
     */
    public static boolean requirePrivacy(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (isPrivacyShown(activity.getApplicationContext())) {
            return true;
        } else {
            // The method returns false after launching, so false means either a null activity or
            // that consent is still pending under request code 70.
            ActivityUtil.startActivityForResult(activity, QfqPrivacyActivity.class, 70);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WindowUtil.setStatusBarTransparent(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_privacy);

        // 头部logo
        headerImage = findViewById(R.id.iv_header);
        headerImage.setVisibility(View.GONE);

        // 标题
        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);

        // 主内容
        contentView = findViewById(R.id.tv_content);

        // 确认按钮
        positiveButton = findViewById(R.id.tv_positive);

        // 取消按钮
        negativeButton = findViewById(R.id.tv_negative);

        // 正文内容
        SpannableStringBuilder htmlText = new SpannableStringBuilder();
        // This line is 12 characters including its newline, which is why the title spans below run
        // from 0 to 12; changing its text means changing those offsets.
        htmlText.append("本隐私政策将向您说明:\n");
        appendNewline(htmlText);
        htmlText.append("1、为了让您能够正常使用本APP相关功能，我们将向你申请以下权限：存储空间、电话权限和地理位置等权限,您有权拒绝或者撤回授权；\n");
        appendNewline(htmlText);
        htmlText.append("2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息；\n");
        appendNewline(htmlText);
        htmlText.append("3、我们会采取安全防护措施来保护您的隐私。\n");
        appendNewline(htmlText);
        htmlText.append("您可以查看完整的《隐私政策》和《用户服务协议》。如您同意，请点击下方按钮开始接受我们的服务。");

        // 首行标题样式，以及协议点击链接
        htmlText.setSpan(new AbsoluteSizeSpan(16, true),
                0,
                12,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        htmlText.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")),
                0,
                12,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        htmlText.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                12,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // These offsets are counted from the end. The closing sentence from 《 onward is 38
        // characters, so length-38 to length-32 covers 《隐私政策》 and length-31 to length-23 covers
        // 《用户服务协议》. The small newlines added earlier do not shift these offsets, but editing the
        // last sentence does.
        htmlText.setSpan(new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolUtil.openPrivacyPolicy(QfqPrivacyActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, htmlText.length() - 38, htmlText.length() - 32, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        htmlText.setSpan(new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolUtil.openUserAgreement(QfqPrivacyActivity.this);
            }
        }, htmlText.length() - 31, htmlText.length() - 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        contentView.setText(htmlText);
        // Without LinkMovementMethod the ClickableSpans are drawn but do not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        positiveButton.setOnClickListener(v -> onPositiveClick(v));
        negativeButton.setOnClickListener(v -> onNegativeClick(v));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back leaves the buttons as the only way out, and each of them ends in
        // finishWithResult or in the detail panel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onPositiveClick(View v) {
        finishWithResult(Activity.RESULT_OK);
    }

    private void onNegativeClick(View v) {
        // Declining does not close the screen directly; showOrSkipProtocol decides whether it
        // counts as consent.
        showOrSkipProtocol();
    }

    /**
     * 展示隐私政策协议
     */
    public final void showPrivacyDetail() {
        // Hides the first panel and shows the second in the same activity, so a second decline
        // becomes a choice between tv_ok and tv_exit_app.
        findViewById(R.id.ll_content_1).setVisibility(View.GONE);
        findViewById(R.id.ll_content_2).setVisibility(View.VISIBLE);
        SpannableStringBuilder htmlText = new SpannableStringBuilder();
        htmlText.append("需同意隐私政策、服务条款才能继续享受我们的服务\n\n");
        htmlText.append("您的信任对我们非常重要！如您仍不同意本隐私政策与服务条例，很遗憾我们难以为您继续服务～");
        // 隐私协议的点击事件
        htmlText.setSpan(new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolUtil.openPrivacyPolicy(QfqPrivacyActivity.this);
            }
        }, 3, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 用户服务协议的点击事件
        htmlText.setSpan(new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolUtil.openUserAgreement(QfqPrivacyActivity.this);
            }
        }, 8, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView view = findViewById(R.id.tv_content_2);
        view.setText(htmlText);
        view.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_exit_app).setOnClickListener(v -> onExitClick(v));
        findViewById(R.id.tv_ok).setOnClickListener(v -> onOkClick(v));
    }

    private void onOkClick(View v) {
        finishWithResult(Activity.RESULT_OK);
    }

    /**
     * 退出应用
     */
    private void onExitClick(View v) {
        // RESULT_CANCELED leaves HAS_SHOW_PRIVACY unset, so the next requirePrivacy call opens
        // this screen again.
        finishWithResult(Activity.RESULT_CANCELED);
    }

    /**
     * 追加空行
     */
    public final void appendNewline(SpannableStringBuilder htmlText) {
        // 空行
        htmlText.append("\n", new AbsoluteSizeSpan(4, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 带结果关闭
     */
    public final void finishWithResult(int result) {
        if (result == Activity.RESULT_OK) {
            // Only consent is persisted, and it is what makes isPrivacyShown return true from then
            // on.
            PrefsUtil.putBoolean(getApplicationContext(), "HAS_SHOW_PRIVACY", true);
        }
        setResult(result);
        finish();
        // Passing 0 and 0 after finish removes the closing animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 显示或跳过隐私协议
     */
    public final void showOrSkipProtocol() {
        QfqSplashConfig config = QfqSplashManager.getInstance().getConfig();
        // When agreement is not mandatory, declining is treated exactly like agreeing, including
        // storing the flag.
        if (!config.isMustAgreeProtocol()) {
            // 无需同意协议
            finishWithResult(Activity.RESULT_OK);
        } else {
            // 需要同意协议
            showPrivacyDetail();
        }
    }

    public abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Shared look for every link on this screen: light blue text with no underline;
            // subclasses supply only onClick.
            ds.setColor(Color.rgb(99, 169, 248));
            ds.setUnderlineText(false);
        }
    }
}
