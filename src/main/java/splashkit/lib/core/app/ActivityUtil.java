package splashkit.lib.core.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityUtil {
    /**
     * The activity on top of the app's own task, or null.
     */
    public static ComponentName getTopComponent(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).getTaskInfo().topActivity;
    }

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
