/*
 * Reports whether external storage is mounted, and counts free bytes with StatFs on the app's
 * external files directory and on the data partition.
 */
package lib.common.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free bytes of the app's external files storage and of the internal data partition.
 */
public class StorageUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getExternalAvailableSize(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, and that case
        // reports 0 free bytes.
        return dir == null ? 0 : new StatFs(dir.getPath()).getAvailableBytes();
    }

    public static long getInternalAvailableSize() {
        // Measures the partition of Environment.getDataDirectory, which holds the app's private
        // data.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
