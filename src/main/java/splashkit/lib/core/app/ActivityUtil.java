/*
 * Stateless static helpers, each making one platform call with the context, activity or host it is
 * given and keeping nothing between calls.
 */
package splashkit.lib.core.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqRunningInfo;
import sdk.core.support.tool.host.page.ActivityHost;

public class ActivityUtil {
    /**
     * The activity on top of the app's own task, or null.
     */
    public static ComponentName getTopComponent(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        // getAppTasks lists only this app's tasks; a null or empty list gives null rather than an
        // error.
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).getTaskInfo().topActivity;
    }

    public static void startActivity(Context context, Intent intent) {
        // A context that is not an activity has no task to start into, so the platform requires
        // FLAG_ACTIVITY_NEW_TASK; the caller's intent itself is changed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tells the page (the running info's callback) whether the app it watches (pkgName) is
     * installed: 1 or 0.
     */
    public static void bindRunningInfo(QfqRunningInfo info, ActivityHost host) {
        if (info == null || TextUtils.isEmpty(info.callback)) {
            return;
        }
        boolean installed = true;
        try {
            // Only whether this throws matters: a pkgName that is not installed reports 0, any
            // found package reports 1.
            host.getHostActivity().getPackageManager().getPackageInfo(info.pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        host.onCallbackResult(info.callback, installed ? 1 : 0);
    }

    public static void startActivityForResult(Activity activity, Class<?> activityClass, int requestCode) {
        activity.startActivityForResult(new Intent(activity, activityClass), requestCode);
    }
}
