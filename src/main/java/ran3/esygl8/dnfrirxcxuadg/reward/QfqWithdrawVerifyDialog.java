/*
 * Runs an image captcha check before a withdrawal. launch starts it for a result with request code
 * 4321, and onCreate fetches the first captcha. The captcha's "base64" field holds a data URI; the
 * part after the comma is Base64 SVG text, decoded and drawn with AndroidSVG. The loading and
 * submitting flags allow one fetch and one verify at a time. A correct code returns RESULT_OK, a
 * wrong one shows a toast and a new captcha, and cancel returns RESULT_CANCELED.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.main.R;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import ui.kit.core.common.statusbar.StatusBarUtils;

import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;

/**
 * 输入验证码
 * <p>
 * 响应是json，有2个数据：ok=true 表示校验成功，base64=data:image/svg+xml;base64,[经过base64的内容]
 */
public class QfqWithdrawVerifyDialog extends QfqBaseActivity {
    public EditText codeInput;
    public ProgressBar progressBar;
    public ImageView codeImage;
    /**
     * True while a captcha fetch is in flight, so taps on the image or retry are ignored until
     * onFinish clears it.
     */
    public boolean loading;
    /**
     * Decoded SVG text of the current captcha; it is null while loading or after a failed decode,
     * and onFinish treats that as failure.
     */
    public String captchaSvg;
    public boolean submitting;
    /**
     * Carries the server's "ok" value from onSuccess to onFinish; it is reset before each submit
     * so a request that never succeeds counts as a wrong code.
     */
    public boolean verified;

    public static void launch(Activity activity) {
        if (null == activity) {
            return;
        }
        Intent it = new Intent(activity, QfqWithdrawVerifyDialog.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The caller receives the outcome in onActivityResult under request code 4321.
        activity.startActivityForResult(it, 4321);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);

        setContentView(R.layout.activity_withdraw_verify);

        this.codeInput = findViewById(R.id.et_verify_code);
        this.progressBar = findViewById(R.id.progress);
        this.codeImage = findViewById(R.id.iv_verify_code);
        this.codeImage.setOnClickListener(this::onRefreshClicked);

        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this::onCancelClicked);

        TextView retry = findViewById(R.id.tv_retry);
        retry.setOnClickListener(this::onRetryClicked);

        TextView ok = findViewById(R.id.tv_ok);
        ok.setOnClickListener(this::onOkClicked);

        loadCaptcha();
    }

    private void onRefreshClicked(View view) {
        loadCaptcha();
    }

    private void onCancelClicked(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onRetryClicked(View view) {
        loadCaptcha();
    }

    private void onOkClicked(View view) {
        verifyCode();
    }

    public final void verifyCode() {
        String code = codeInput.getText().toString().trim();
        // The empty check comes before the submitting guard, so blank input shows the toast even
        // while a verify is pending.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }

        // Ignores repeat taps while a verify request is pending; onFinish clears the flag.
        if (submitting) {
            return;
        }

        submitting = true;

        verified = false;
        HttpRequest request = HttpRequest.get(getBaseUrl(), "Vipc/Verify");
        request.addParam("code", code);
        request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    // A missing or non-boolean "ok" throws, leaving verified false, so the code is
                    // reported as wrong.
                    verified = jsonObject.getBoolean("ok");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean ok) {
                super.onFinish(ok);
                // If onSuccess never set the flag, because the request failed or parsing threw, it
                // stays false, and the user sees the error toast and a fresh captcha.
                if (verified) {
                    QfqWithdrawVerifyDialog.this.setResult(RESULT_OK);
                    QfqWithdrawVerifyDialog.this.finish();
                } else {
                    ToastUtil.show(QfqWithdrawVerifyDialog.this, "验证码错误");
                    refreshCodeOf(QfqWithdrawVerifyDialog.this);
                }
                submitting = false;
            }
        });
    }

    public final String getBaseUrl() {
        String url;
        // Debug config selects the staging host; otherwise the production host is used.
        if (QfqManager.getInstance().getConfig().isDebug()) {
            url = "http://staging.service.example/";
        } else {
            url = "https://service.example/v2/";
        }
        return url;
    }

    public final void loadCaptcha() {
        if (loading) {
            return;
        }
        loading = true;
        // Cleared first so a failed fetch can't leave an older captcha counted as valid in
        // onFinish.
        captchaSvg = null;

        progressBar.setVisibility(View.VISIBLE);
        codeImage.setVisibility(View.GONE);

        HttpRequest request = HttpRequest.get(getBaseUrl(), "Vipc/GetVerifyCode");
        request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    String base64 = jsonObject.getString("base64");
                    // Example: "data:image/svg+xml;base64,<payload>" splits at the comma into the
                    // header and "<payload>", and index 1 is the payload. A value with no comma
                    // throws ArrayIndexOutOfBoundsException, which the catch below handles.
                    String imageSrc = base64.split(",")[1];
                    // Decoded bytes become a String in the platform default charset before SVG
                    // parsing.
                    captchaSvg = new String(Base64.decode(imageSrc, Base64.DEFAULT));

                    SVG svg = SVG.getFromString(captchaSvg);
                    PictureDrawable d = new PictureDrawable(svg.renderToPicture());
                    codeImage.setImageDrawable(d);
                    progressBar.setVisibility(View.GONE);
                    codeImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    captchaSvg = null;
                }
            }

            @Override
            public void onFinish(boolean ok) {
                super.onFinish(ok);
                // Shows the failure image when decoding failed or no drawable was ever set; the
                // image must be made visible again because it was hidden when the fetch started.
                if (TextUtils.isEmpty(captchaSvg) || codeImage.getDrawable() == null) {
                    codeImage.setImageResource(R.mipmap.iv_verify_code_load_failed);
                    progressBar.setVisibility(View.GONE);
                    codeImage.setVisibility(View.VISIBLE);
                }
                // Cleared last, so a new refresh is accepted only after this fetch has fully
                // ended.
                loading = false;
            }
        });
    }

    public static void refreshCodeOf(QfqWithdrawVerifyDialog qfqWithdrawVerifyDialog) {
        // Static helper the verify callback uses to fetch a new captcha after a wrong code.
        qfqWithdrawVerifyDialog.loadCaptcha();
    }
}
