/*
 * Locks every screen of this base activity to portrait, except on Android 8.0, where the framework
 * rejects a fixed orientation for translucent or floating windows. On that release, onCreate reads
 * the window style through reflection. If the window is translucent or floating, it resets the
 * orientation stored in the activity's ActivityInfo to unspecified before the framework's onCreate
 * runs. setRequestedOrientation then drops every request on such windows, including the portrait
 * request that ends onCreate.
 */
package ran4.rdplfn4.dwhxr.tool.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.reward.sdk.R;

public class QfqBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 上透明或浮动窗口先把方向改为未指定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            forceUnspecifiedOrientation();
        }

        // Runs only after the orientation has been reset, because the framework's onCreate is
        // where the orientation check happens.
        super.onCreate(savedInstanceState);

        // 统一竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setRequestedOrientation(int reqOrientation) {
        // Android 8.0 上透明或浮动窗口不设置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            return;
        }
        super.setRequestedOrientation(reqOrientation);
    }

    /**
     * 判断当前窗口是否透明或浮动.
     *
     * @return true表示透明.
     */
    public final boolean isWindowTranslucent() {
        // Stays false when any reflective step throws, so a failure is treated as an opaque window
        // and the normal orientation path is taken.
        boolean result = false;
        try {
            // The window styleable index array comes from the internal R class, and
            // obtainStyledAttributes resolves the current theme's window attributes against it.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);

            TypedArray typedArray = obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);
            // isTranslucentOrFloating is a static method, so it is invoked with a null receiver.
            result = (Boolean) isTranslucentOrFloating.invoke(null, typedArray);
            typedArray.recycle();
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    /**
     * 通过反射把 Activity#mActivityInfo 的方向改为未指定.
     */
    public final boolean forceUnspecifiedOrientation() {
        try {
            // Changes the ActivityInfo held by this activity instance, so the framework's check
            // sees unspecified instead of the manifest value.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false when the field is missing or cannot be read; onCreate ignores the return
        // value.
        return false;
    }


    /**
     * Like any overridePendingTransition call, this only affects a transition that was just
     * started, so it belongs right after finish() or startActivity().
     */
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_bottom_anim_exit);
    }
}
