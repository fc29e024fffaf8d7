/*
 * Runs QfqUpdateService the way a host app starts it and checks what its notification shows at the
 * end. download builds the service with an "appurl" extra, starts it, and waits until it stops
 * itself. It then inflates the notification's remote views to read the progress text. The tests
 * cover a full download with its install intent, a response with no length, too little storage and
 * failed or cut-short downloads. Files come from the StandInServer through the proxy or from
 * serveOnce.
 */
package ran3.esygl8.dnfrirxcxuadg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import ran3.esygl8.dnfrirxcxuadg.R;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class QfqUpdateServiceTest extends ServerTestBase {
    @Before
    public void mountStorage() {
        // Every test starts with external storage reported as mounted; free space is set per test
        // with ShadowStatFs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Holds the view inflated from the last notification so tests can check more than the status
     * text.
     */
    View shown;

    /** Starts the service as a host does and returns the notification's progress text at its end. */
    private String download(String url) {
        // startCommand passes flags 0 and start id 1. The download finishes off the main thread,
        // so the test pumps the looper until the service has called stopSelf.
        QfqUpdateService service = Robolectric.buildService(QfqUpdateService.class,
                new Intent().putExtra("appurl", url)).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        // apply inflates the RemoteViews into a real view under a throwaway parent so its children
        // can be read.
        shown = service.notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(R.id.download_notice_speed_tv)).getText().toString();
    }

    @Test
    public void downloadsTheApkIntoTheDownloadFolderAndOpensItsInstall() throws IOException {
        // Registers 1000 blocks, all free and available, for the app's external files directory;
        // the low-space test leaves this out and gets a different text.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 1000, 1000);
        assertEquals("下载完成", download("http://update.qfq.example/apk/host.apk"));
        assertNotNull(((ImageView) shown.findViewById(R.id.imageIv)).getDrawable());
        // The file lands in the Downloads folder under daren with a fixed name, so a later
        // download replaces it.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "daren/Qfq SDK.apk");
        // The server's host.apk is 300 KiB: 300 * 1024 = 307200 bytes.
        assertEquals(300 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a FileProvider content URI with this authority, not a file
        // path.
        assertEquals(app.getPackageName() + ".component.fileprovider", install.getData().getAuthority());
        // Masking with the read-grant flag checks that bit alone, whatever other flags are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // a server that sends no length
        assertEquals("下载完成", download(serveOnce("")));
        // With no length, the body ends when serveOnce closes the socket, and its 1000 bytes
        // replace the earlier file.
        assertEquals(1000, apk.length());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tooLittleSpaceShowsOutOfMemory() {
        assertEquals("内存不足", download("http://update.qfq.example/apk/host.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnreachableOrCutFileShowsDownloadFailed() throws IOException {
        // The server has nothing at this path, so the download fails before any space check can
        // matter.
        assertEquals("下载失败", download("http://update.qfq.example/apk/missing"));
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 1000, 1000);
        // The header promises 5000 bytes but only 1000 arrive before the close, so the short file
        // counts as failed and no install starts.
        assertEquals("下载失败", download(serveOnce("Content-Length: 5000\r\n")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A server on this machine that answers one request with these headers and 1000 bytes, then closes. */
    private static String serveOnce(String headers) throws IOException {
        // Port 0 lets the system pick a free port; the socket accepts a single waiting connection
        // on loopback only.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Both sockets are closed by the try block after the write, and that close is what
            // ends a response without Content-Length.
            try (ServerSocket server = socket; Socket client = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                // Reads and discards request lines up to the blank line that ends the headers, so
                // the reply is sent only after the whole request has arrived.
                while (!request.readLine().isEmpty()) {
                }
                // Each header passed in must end with CRLF, since the status line, headers and
                // closing blank line are joined as they stand.
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().write(new byte[1000]);
            } catch (IOException ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/host.apk";
    }

}
