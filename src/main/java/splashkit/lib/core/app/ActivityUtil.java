package splashkit.lib.core.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Starts the SDK's pages and tells which page of the app is on top.
 */
public class ActivityUtil {
    /** The top activity of the app's task, or null when it has none. */
    public static ComponentName getTopComponent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    /** A context that is no activity (the Application) starts the page in a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> activityClass, int requestCode) {
        activity.startActivityForResult(new Intent(activity, activityClass), requestCode);
    }
}
