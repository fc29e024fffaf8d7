package ran3.esygl8.dnfrirxcxuadg.host;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.lib.core.user.UserData;
import app.lib.core.user.UserManager;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ran3.esygl8.dnfrirxcxuadg.scheme.QfqSchemeActivity;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import standin.StandInServer;

/**
 * The README's start command: starts the stand-in server on a free port, points the JVM's HTTP
 * proxy at it and runs the host example under Robolectric (JUnitCore on run()).
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(HostRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println("server users: " + new Gson().toJson(server.usersByOpenId));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        List<Boolean> results = new ArrayList<>();
        HostApplication.onCreate(RuntimeEnvironment.getApplication());
        QfqManager.getInstance().addCallback(results::add);
        ServerTestBase.await(() -> !results.isEmpty());
        System.out.println("init result: " + results.get(0));
        UserData user = UserManager.getInstance().getUserData();
        System.out.println("user: " + new Gson().toJson(user));
        assertTrue(results.get(0));
        Robolectric.buildActivity(QfqSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qfq://open?page=wallet"))).create();
    }
}
