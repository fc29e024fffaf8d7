/*
 * Fetches on one shared background thread and posts the decoded bitmap back, as views may only be
 * changed on the main thread.
 */
package app.lib.core.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from a URL into an ImageView, off the main thread.
 */
public class ImageProvider {
    /**
     * A single thread means loads run one at a time, in the order asked.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void load(ImageView view, String url) {
        EXECUTOR.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                MAIN.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // A failed download or bad URL is only printed; the view keeps its old image.
                e.printStackTrace();
            }
        });
    }
}
