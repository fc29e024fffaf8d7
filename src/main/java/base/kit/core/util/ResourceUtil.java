/*
 * Resolves a resource id by name at run time.
 */
package base.kit.core.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
    /**
     * The app's mipmap, else drawable, of that name; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "mipmap", context.getPackageName());
        // A mipmap wins when both exist; for example an icon in both folders returns the mipmap's
        // id.
        return id != 0 ? id : res.getIdentifier(name, "drawable", context.getPackageName());
    }
}
