/*
 * Runs the launch screen: it checks privacy consent, asks for storage and phone-state permissions
 * under request code 70, then registers a callback with QfqManager and either asks it to request
 * permission or starts it. A successful init result hands the splash container to
 * QfqSplashManager, whose listener hides the progress and finishes the activity. A failed result
 * shows the WeChat login button. Meanwhile a ValueAnimator runs a 1 to 99 progress bar over the
 * configured timeout; if it ends uncancelled without success it re-runs initSplash, up to two
 * retries, then shows a tap-to-retry error. Boolean fields carry state between these asynchronous
 * callbacks.
 */
package ran3.esygl8.dnfrirxcxuadg.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.app.host.R;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

import sense.lib.core.SenseTracker;
import sense.lib.core.util.PrefsUtil;
import common.sdk.core.util.TimeoutHelper;

import platform.sdk.core.main.AppRuntime;
import platform.sdk.core.main.state.PermissionStore;
import platform.sdk.core.main.state.SessionState;

import base.sdk.core.callback.InitCallback;
import base.sdk.core.wechat.WeChatUtil;
import base.sdk.core.util.ApplicationSetup;
import base.sdk.core.util.ActivityHelper;
import base.sdk.core.util.PermissionLogger;
import app.lib.core.common.ToastUtil;
import app.lib.core.common.AppChecks;
import base.sdk.core.ui.PermissionDialog;
import splashkit.lib.core.splash.SplashListener;

/**
 * 启动页面展示核心类
 */
public class QfqSplashActivity extends AppCompatActivity {

  public static final String TAG = QfqSplashActivity.class.getSimpleName();
  /**
   * Static, so shared by every instance of this activity: set true in onCreate and false in
   * onDestroy.
   */
  public static boolean activityVisible;

  public ViewGroup splashContainer;
  public View progressContainer;
  public ProgressBar progressBar;
  public TextView statusText;
  public ImageView wxLoginButton;

  public String splashCode;
  public ValueAnimator progressAnimator;
  /**
   * Set only by a successful init result; the progress end handler reads it to skip a retry.
   */
  public boolean permissionGranted = false;
  /**
   * Set when the dialog sends the user to app settings; onResume clears it and re-runs
   * initSplash(true) so permissions are checked again on return.
   */
  public boolean returnFromSettings;
  public PermissionDialog permissionDialog;
  /**
   * Set by onAnimationCancel and cleared after each start, because onAnimationEnd also fires after
   * a cancel and must not be treated as a timeout.
   */
  public boolean animationCancelled;
  /**
   * Kept so the callback is added to QfqManager only once, however often initSplash runs.
   */
  public InitCallback initCallback;
  /**
   * True when no required permission will show a rationale; the dialog's confirm then opens
   * settings instead of asking again.
   */
  public boolean permissionDenied;
  /**
   * Count of automatic retries: it chooses the retry tip text and, when above zero, makes
   * initSplash call start instead of requestPermission.
   */
  public int retryCount;
  /**
   * Set by tap-to-retry so the next initSplash calls start even while retryCount is 0; cleared
   * there.
   */
  public boolean forceInit;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityHelper.setup(this);
    super.onCreate(savedInstanceState);
    activityVisible = true;
    setContentView(R.layout.activity_qfq_splash);
    // 埋点
    SenseTracker initEvent = SenseTracker.event("app_init_w");
    initEvent.put("init_state_w", "启动页展示");
    initEvent.send();
    splashContainer = (ViewGroup) findViewById(R.id.splash_container);
    progressContainer = findViewById(R.id.ll_progress_container);
    progressBar = (ProgressBar) findViewById(R.id.pb_splash);
    statusText = (TextView) findViewById(R.id.tv_status);
    wxLoginButton = (ImageView) findViewById(R.id.btn_wx_login);
    wxLoginButton.setOnClickListener(this::onWeChatLoginClick);
    if (QfqManager.getInstance().getConfig().isFullScreenSplash()) {
      // 全屏开屏时去除顶部和容器的padding
      findViewById(R.id.iv_splash_top).setPadding(0, 0, 0, 0);
      findViewById(R.id.splash_container).setPadding(0, 0, 0, 0);
    }
    Intent intent = getIntent();
    if (intent != null) {
      splashCode = intent.getStringExtra("code");
    }
    // Only the default "splash" code shows the progress bar and keeps the container padding.
    if (TextUtils.isEmpty(splashCode)) {
      splashCode = "splash";
    }
    // When this returns false nothing starts here; onActivityResult for request 70 with RESULT_OK
    // is the other path into initSplash.
    if (QfqPrivacyActivity.requirePrivacy(this)) {
      initSplash(true);
    }
  }

  @Override public void onDestroy() {
    activityVisible = false;
    // Cancelling sets animationCancelled before onAnimationEnd runs, so a destroyed screen starts
    // no retry.
    hideProgress();
    super.onDestroy();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancel exits the app; OK re-initialises the application and session state, then goes on to
    // the permission request.
    if (requestCode == 70) {
      if (resultCode == RESULT_CANCELED) {
        exitApp();
      } else if (resultCode == RESULT_OK) {
        ApplicationSetup.init(getApplication());
        SessionState.reset();
        AppRuntime.restartApp(getApplication());
        initSplash(true);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 70) {
      // Android delivers empty arrays when the request was interrupted; nothing is recorded and
      // nothing continues.
      if (permissions.length == 0) {
        return;
      }
      boolean isStorageRequested = false;
      for (int i = 0; i < permissions.length; i++) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        final boolean granted = grantResults[i] == 0;
        final String permission = permissions[i];
        if ("android.permission.READ_PHONE_STATE".equals(permission)) {
          // Remembers that the phone permission was asked, so isPermissionMissing can stop asking
          // once no rationale is shown.
          PrefsUtil.putBoolean(this, "request_phone_permission", true);
          PermissionLogger.record("读手机信息权限", granted);
        }
        // The two storage permissions are requested together, so this guard logs one storage entry
        // per result.
        if (!isStorageRequested && ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission))) {
          isStorageRequested = true;
          PrefsUtil.putBoolean(this, "request_storage_permission", true);
          PermissionLogger.record("存储权限", granted);
        }
      }
      // When permissions are optional, the grants are stored and init continues without asking
      // again.
      if (!QfqSplashManager.getInstance().getConfig().isNeedPermission()) {
        for (int i = 0; i < permissions.length; i++) {
          final String permission = permissions[i];
          if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) && grantResults[i] == 0) {
            PermissionStore.getInstance().setStorageGranted(true);
          }
          if ("android.permission.READ_PHONE_STATE".equals(permission) && grantResults[i] == 0) {
            PermissionStore.getInstance().setPhoneGranted(true);
          }
        }
        initSplash(false);
      } else {
        // 需要所有权限
        String[] requiredPermissions = getRequiredPermissions();
        // Re-evaluated after the result; if nothing is still missing, initSplash(true) finds no
        // request to make and goes on to init.
        if (requiredPermissions == null || requiredPermissions.length == 0) {
          initSplash(true);
        } else {
          // On API 23+ a false rationale after a denial means it will not be asked again; e.g.
          // three required permissions all returning false gives 3 == 3 and permissionDenied
          // becomes true.
          int permanentlyDeniedCounter = 0;
          for (String permission : requiredPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                permission)) {
              permanentlyDeniedCounter++;
            }
          }
          if (permanentlyDeniedCounter == requiredPermissions.length) {
            permissionDenied = true;
          }
          showPermissionDialog();
        }
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (returnFromSettings) {
      returnFromSettings = false;
      initSplash(true);
    }
  }

  public final void exitApp() {
    // Sends the "EXIT_APP" action to any registered receiver before closing this screen.
    sendBroadcast(new Intent("EXIT_APP"));
    finish();
  }

  public final void showLoginFailed() {
    // 3: 微信登录失败
    if (QfqManager.getInstance().getInitState() != 3) {
      return;
    }
    if (progressAnimator != null && progressAnimator.isRunning()) {
      progressAnimator.cancel();
    }
    // Fills the bar so the failure text does not sit beside a partial value.
    progressBar.setProgress(100);
    statusText.setText("微信登录失败, 点击重试");
  }

  public final void initSplash(boolean showPermDialog) {
    // With permissions missing it requests them and returns; onRequestPermissionsResult later
    // calls back into this method. E.g. only phone state missing gives the array
    // {READ_PHONE_STATE}.
    if (showPermDialog) {
      String[] permissions = getRequiredPermissions();
      if (permissions != null) {
        boolean storageRequested = false;
        for (String permission : permissions) {
          if (!storageRequested && ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission))) {
            storageRequested = true;
            PermissionLogger.recordRequest("存储权限");
          }
          if ("android.permission.READ_PHONE_STATE".equals(permission)) {
            PermissionLogger.recordRequest("读手机信息权限");
          }
        }
        ActivityCompat.requestPermissions(this, permissions, 70);
        return;
      }
    }
    if ("splash".equals(splashCode)) {
      // 显示进度条
      startProgress();
    }
    if (initCallback == null) {
      initCallback = this::handleInitResult;
      QfqManager.getInstance().addCallback(initCallback);
    }
    // The first attempt only asks QfqManager for permission, and not while it is already
    // initializing; retries and forced taps call start instead.
    if (!forceInit && retryCount <= 0) {
      if (!QfqManager.getInstance().isInitializing()) {
        QfqManager.getInstance().requestPermission(this);
      }
    } else {
      forceInit = false;
      QfqManager.getInstance().start(getApplication());
    }
  }

  /**
   * Receives QfqManager's result; success loads the splash, failure decides whether the login
   * button shows.
   */
  private void handleInitResult(boolean success) {
    if (success) {
      permissionGranted = true;
      startSplashLoad();
      QfqManager.getInstance().bindShareCode(getApplicationContext());
    } else {
      // Failure while still initializing exposes the login button and, for state 3, the retry
      // text; otherwise the button is hidden.
      if (QfqManager.getInstance().isInitializing()) {
        hideProgress();
        int initState = QfqManager.getInstance().getInitState();
        if (3 == initState) {
          showLoginFailed();
        }
        wxLoginButton.setVisibility(View.VISIBLE);
      } else {
        wxLoginButton.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Non-default codes drop the container padding and pass true as showSplash's last argument.
   */
  public final void startSplashLoad() {
    if (!"splash".equals(splashCode)) {
      splashContainer.setPadding(0, 0, 0, 0);
    }
    QfqSplashManager.getInstance().addListener(new SplashListener() {
      @Override public void onShown(String code) {
        hideProgress();
      }

      @Override public void onResult(int finishStatus) {
        // Finishes on any finish status, with a fade transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }
    });
    QfqSplashManager.getInstance().showSplash(this, splashContainer, splashCode, !"splash".equals(splashCode));
  }

  public final void startProgress() {
    // Cancelling the old animator sets animationCancelled; the flag is cleared after the new
    // start.
    if (progressAnimator != null) {
      progressAnimator.cancel();
      progressAnimator = null;
    }
    progressAnimator = ValueAnimator.ofInt(1, 99);
    final QfqSplashConfig config = QfqSplashManager.getInstance().getConfig();
    progressContainer.setVisibility(View.VISIBLE);
    progressAnimator.addUpdateListener(animation -> updateProgress(config, animation));
    progressAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // Runs on natural end and after a cancel: while login is in progress it shows the login
        // failure, otherwise only an uncancelled run without success retries.
        if (QfqManager.getInstance().isInitializing()) {
          showLoginFailed();
        } else if (!animationCancelled) {
          if (permissionGranted) {
            // skip
          } else {
            // 最多重试两次
            if (retryCount == 2) {
              showLoadError();
              return;
            }
            retryCount += 1;
            QfqSplashActivity.this.initSplash(true);
          }
        }
      }

      @Override public void onAnimationCancel(Animator animation) {
        animationCancelled = true;
      }
    });
    progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    // Default 15000 ms; a positive config value replaces it, e.g. 8000 runs 1 to 99 over eight
    // seconds.
    long timeout = 15000;
    if (config != null && config.getLoadSplashTimeout() > 0) {
      timeout = config.getLoadSplashTimeout();
    }
    progressAnimator.setDuration(timeout);
    TimeoutHelper.reset();
    progressAnimator.start();
    animationCancelled = false;
  }

  private void updateProgress(QfqSplashConfig config, ValueAnimator animator) {
    // ValueAnimator.ofInt yields Integer values, so the cast unboxes.
    int progress = (int) animator.getAnimatedValue();
    String tips = "";
    progressBar.setProgress(progress);
    if (QfqManager.getInstance().isInitializing()) {
      tips = String.format("微信登录中…%d%%", progress);
    } else {
      if (retryCount > 0) {
        try {
          // The configured tip is used as a format string with retry count and progress, e.g. 1
          // and 40 give the default "第1次…40%"; a bad format or null config throws and falls back
          // to the default.
          tips = String.format(Locale.getDefault(), TextUtils.isEmpty(config.getReloadSplashTips()) ? "正在重试加载第%d次…%d%%" : config.getReloadSplashTips(),
              retryCount, progress);
        } catch (Exception e) {
          tips = String.format(Locale.getDefault(), "正在重试加载第%d次…%d%%", retryCount, progress);
        }
      } else {
        try {
          // Here the configured tip receives only the progress argument.
          tips = String.format(Locale.getDefault(), TextUtils.isEmpty(config.getLoadSplashTips()) ? "正在加载资源…%d%%" : config.getLoadSplashTips(), progress);
        } catch (Exception e) {
          tips = String.format(Locale.getDefault(), "正在加载资源…%d%%", progress);
        }
      }
    }
    statusText.setText(tips);
  }

  public final void showLoadError() {
    if (progressAnimator != null && progressAnimator.isRunning()) {
      progressAnimator.cancel();
    }
    String errorTips = QfqSplashManager.getInstance().getConfig().getLoadSplashErrorTips();
    if (TextUtils.isEmpty(errorTips)) {
      errorTips = "加载失败，点击重试";
    }
    statusText.setText(errorTips);
    // A tap on the progress area starts a forced retry.
    progressContainer.setOnClickListener(this::onRetryClick);
  }

  private void onRetryClick(View view) {
    // Removed first so repeated taps start only one retry.
    progressContainer.setOnClickListener(null);
    forceInit = true;
    initSplash(true);
  }

  public final void hideProgress() {
    if (progressAnimator != null && progressAnimator.isRunning()) {
      progressAnimator.cancel();
    }
    progressContainer.setVisibility(View.GONE);
  }

  public final String[] getRequiredPermissions() {
    List<String> permission = new ArrayList<>();
    // Both storage permissions are added together if either is missing; an empty list returns
    // null, which callers read as nothing to ask.
    if (isPermissionMissing("android.permission.WRITE_EXTERNAL_STORAGE") || isPermissionMissing(
        "android.permission.READ_EXTERNAL_STORAGE")) {
      permission.add("android.permission.WRITE_EXTERNAL_STORAGE");
      permission.add("android.permission.READ_EXTERNAL_STORAGE");
    }
    // Phone state is skipped when AppChecks reports it blocked.
    if (!AppChecks.isPhoneStateBlocked() && isPermissionMissing("android.permission.READ_PHONE_STATE")) {
      permission.add("android.permission.READ_PHONE_STATE");
    }
    return !permission.isEmpty() ? permission.toArray(new String[0]) : null;
  }

  public final void showPermissionDialog() {
    // Created once and reused; it cannot be cancelled, so the user must choose a button.
    if (permissionDialog == null) {
      permissionDialog = new PermissionDialog();
      permissionDialog.setListener(new PermissionDialog.DialogCallback() {
        @Override public void onCancel() {
          exitApp();
        }

        @Override public void onConfirm() {
          if (permissionDenied) {
            // 权限被永久拒绝，跳转到应用设置页
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI opens this app's own details page.
            intent.setData(Uri.parse("package:" + QfqSplashActivity.this.getPackageName()));
            QfqSplashActivity.this.startActivity(intent);
            returnFromSettings = true;
          } else {
            initSplash(true);
          }
        }
      });
      permissionDialog.setCancelable(false);
    }
    permissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
  }

  public final boolean isPermissionMissing(String permission) {
    // Below API 23 permissions are granted at install, so none counts as missing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return false;
    }
    // Any permission other than phone state uses the storage preference key.
    final String prefName = "android.permission.READ_PHONE_STATE".equals(permission) ? "request_phone_permission" : "request_storage_permission";
    // Already asked and no rationale shown means it will not be asked again, so it is reported as
    // not missing.
    if (PrefsUtil.getBoolean(this, prefName, false) && !shouldShowRequestPermissionRationale(permission)) {
      return false;
    }
    return checkSelfPermission(permission) != 0;
  }

  @Override public void onBackPressed() {
    // 启动页不响应返回键
  }

  /*** 注册微信登陆 */
  private void onWeChatLoginClick(View view) {
    // 2: 登录中
    if (QfqManager.getInstance().getInitState() == 2) {
      return;
    }
    // 点击登陆
      SenseTracker clickEvent = SenseTracker.event("wechatLogin");
      clickEvent.put("login_state", "登陆点击");
      clickEvent.send();
    // State 2 is set before the checks, so repeat taps return early; each failure path calls
    // markInitFailed.
    QfqManager.getInstance().updateInitState((byte) 2);
      String id = QfqManager.getInstance().getWeChatAppId(getApplicationContext());

      if (TextUtils.isEmpty(id)) {
          QfqManager.getInstance().markInitFailed();
          ToastUtil.show(getApplicationContext(), "请联系客服绑定微信APPId");
          // 点击登陆
          SenseTracker event = SenseTracker.event("wechatLogin");
          event.put("login_state", "登陆取消,缺少APPID");
          event.send();
          return;
      }
      // A null lookup result is treated as WeChat not being installed.
      if (WeChatUtil.getWeChatInfo(getApplicationContext(), QfqManager.getInstance().getWeChatAppId(getApplicationContext())) == null) {
          //用户未安装微信
          QfqManager.getInstance().markInitFailed();
          // 点击登陆
          SenseTracker event = SenseTracker.event("wechatLogin");
          event.put("login_state", "登陆取消,没有微信");
          event.send();
          return;
      }
      // A stored account-closed flag blocks login with a message.
      if (PrefsUtil.getBoolean(getApplicationContext(), "logout_close_account", false)) {
          QfqManager.getInstance().markInitFailed();
          ToastUtil.show(getApplicationContext(), getResources().getString(R.string.qfq_logout));
          SenseTracker event = SenseTracker.event("wechatLogin");
          event.put("login_state", "登陆取消,账户已注销");
          event.send();
          return;
      }
    wxLoginButton.setVisibility(View.GONE);
      // 注册微信
      WeChatUtil.saveWeChatInfo(getApplicationContext(), QfqManager.getInstance().getWeChatAppId(getApplicationContext()));
    // Starts the progress only if none is running, so a running countdown is kept.
    if (null == progressAnimator || !progressAnimator.isRunning()) {
      startProgress();
    }
  }
}
