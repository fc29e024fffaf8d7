/*
 * Looks up a resource name in the app's own package, trying drawable first and then mipmap, and
 * can decode the result into a Bitmap.
 */
package lib.common.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Looks up the host app's resources by name (a launcher icon is a drawable or a mipmap).
 */
public class ResourceUtils {

    public static int getDrawableId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 for a missing name, so a name that is neither a drawable nor a
        // mipmap gives 0.
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static Bitmap getDrawableBitmap(Context context, String name) {
        return BitmapFactory.decodeResource(context.getResources(), getDrawableId(context, name));
    }
}
