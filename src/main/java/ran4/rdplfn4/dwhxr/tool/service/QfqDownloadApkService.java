/*
 * Downloads run on one background thread. startDownload starts the service with the model, and
 * onStartCommand queues download on a single-thread executor, so requests run one after another in
 * arrival order. Each finished task stops the service for its own startId. download streams the
 * HTTP body to a file and calls broadcast, which sends a fresh model with the progress through
 * LocalBroadcastManager to receivers such as CallbackReceive.DownloadReceiver.
 */
package ran4.rdplfn4.dwhxr.tool.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqDownloadModel;

/**
 * Downloads a page's file (the model's pkUrl) over HTTP into the app's download folder as
 * <pkName>.apk, one at a time, and broadcasts (locally, ACTION) a copy of the model with its
 * progress in percent: each new percent, then 100 at the end or -1 on a failure.
 */
public class QfqDownloadApkService extends Service {
    /**
     * The broadcast is local, so a receiver has to register for this action with
     * LocalBroadcastManager in the same process; a global registration does not see it.
     */
    public static final String ACTION = "qufenqian.sdk.ad:action_download_broad_cast";
    public static final String EXTRA_MODEL = "model";
    /**
     * A single thread keeps downloads serial; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void startDownload(Activity activity, QfqDownloadModel model) {
        activity.startService(new Intent(activity, QfqDownloadApkService.class).putExtra(EXTRA_MODEL, model));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QfqDownloadModel model = intent.getParcelableExtra(EXTRA_MODEL);
        executor.execute(() -> {
            download(model);
            // stopSelf(startId) stops the service only when startId is the latest start, so a
            // download still queued behind this one keeps the service running.
            stopSelf(startId);
        });
        // If the process is killed, the service is not restarted, so an interrupted download is
        // not resumed and no final broadcast comes for it; this also means onStartCommand never
        // gets a null intent.
        return START_NOT_STICKY;
    }

    private void download(QfqDownloadModel model) {
        int progress = 0;
        // The file goes in the app's own external downloads folder; FileOutputStream overwrites an
        // earlier file with the same pkName.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), model.pkName + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(model.pkUrl).openConnection();
            // This is -1 when the server sends no length; every step then computes 0, and only the
            // final 100 or -1 is broadcast.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream and does not return 0 for a non-empty
                // buffer, so the loop stops only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Multiplying in long avoids int overflow on large files. Example: total
                    // 2,000,000 bytes and done 30,000 gives 3,000,000 / 2,000,000 = 1 percent.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a higher percent below 100 is sent, so each percent goes out at most
                    // once and 100 is kept for the end, after the streams have closed.
                    if (now > progress && now < 100) {
                        progress = now;
                        broadcast(model, progress);
                    }
                }
            }
            // This line is reached only when the streams closed without an exception, so 100 means
            // the whole body was written.
            progress = 100;
        } catch (IOException e) {
            // Any I/O failure ends the download with -1: a bad URL, a failed connect, an HTTP
            // error status reported by getInputStream, or a failed write. A partly written file
            // stays on disk.
            progress = -1;
        }
        broadcast(model, progress);
    }

    private void broadcast(QfqDownloadModel model, int progress) {
        // Each broadcast gets a new model, so later progress never changes a model an earlier
        // intent carried; jsonOpt and the other fields are carried over unchanged.
        QfqDownloadModel copy = new QfqDownloadModel(model.pkUrl, model.pkName, model.pgCallback, model.jsonOpt, progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION).putExtra(EXTRA_MODEL, copy));
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns null here.
        return null;
    }
}
