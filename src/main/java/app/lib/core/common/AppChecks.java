/*
 * Static checks of the running process, platform level and app state, plus readers of manifest
 * metadata, the clipboard invite code and the version name. Each reader returns null instead of
 * throwing when its source is missing.
 */
package app.lib.core.common;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.lifecycle.Lifecycle;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import splashkit.lib.core.splash.lifecycle.AppLifecycleHelper;

public class AppChecks {
    /**
     * Captures the word characters after qfq_share_code=; for the text "join qfq_share_code=AB12
     * now", group 1 is AB12.
     */
    private static final Pattern SHARE_CODE = Pattern.compile("qfq_share_code=(\\w+)");

    /**
     * True in the process named after the package (the app's main process).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only this process's entry matters, and its name must equal the package name
                // exactly, so a process named like pkg:push gives false.
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Also false when the system returns no process list or this pid isn't in it.
        return false;
    }

    /**
     * The splash manager works in the main process only.
     */
    public static boolean isAllowed(Context context) {
        return isMainProcess(context);
    }

    /**
     * Whether an activity may be started directly: below Android 10, or while the app is in front.
     */
    public static boolean isSupported(Context context) {
        // Below Q the lifecycle is not consulted at all; from Q on, STARTED or RESUMED counts as
        // in front.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || AppLifecycleHelper.getInstance().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * From Android 10 on, READ_PHONE_STATE gives an app no device ids, so it is not asked for.
     */
    public static boolean isPhoneStateBlocked() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * A manifest meta-data value of the application as text, or null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // get returns any type, so an integer value such as 12 comes back as the text 12.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The inviter's share code, from an invite text on the clipboard ("... qfq_share_code=CODE ...").
     */
    public static String getShareCode(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // Only the first clip item is read; an empty clipboard or a non-text item gives null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        Matcher matcher = SHARE_CODE.matcher(clip.getItemAt(0).getText());
        // find takes the first match anywhere in the text, not the whole text.
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The app's versionName, or null when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0: only the basic package info is needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
