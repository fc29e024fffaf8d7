/*
 * loadImage always sets the placeholder first. For a non-empty URL it then asks the init's
 * ImageProvider to load into the view, or a shared default instance when no init params or no
 * provider exist.
 */
package imagekit.core.impl.image;

import android.text.TextUtils;
import android.widget.ImageView;

import app.lib.core.provider.ImageProvider;
import vip.qqf.common.QfqBaseInitializer;

/**
 * Image loading through the SDK's ImageProvider (the one the init hands in, else a plain one):
 * the placeholder shows until the image of the URL arrives. Width, height and radius are not
 * applied: the image shows as it is. setImage shows a drawable of the app's resources.
 */
public class SdkRegistry {
    private static final ImageProvider DEFAULT = new ImageProvider();

    public static void loadImage(ImageView view, String url, int width, int height, int radius, int placeholder) {
        view.setImageResource(placeholder);
        // An empty or null URL leaves the placeholder as the final image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Null params means the initializer has not been given its params, so the default provider
        // is used.
        ImageProvider provider = QfqBaseInitializer.getParams() == null ? null : QfqBaseInitializer.getParams().getImageProvider();
        (provider == null ? DEFAULT : provider).load(view, url);
    }

    public static void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
