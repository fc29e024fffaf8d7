/*
 * Checks that ad-event reports sent by QfqEventReporter reach the test server from ServerTestBase,
 * and what fields they carry. AdManager is set up with the demo app id and MD5 first, since the
 * reports carry those values and a signature. Each report is sent asynchronously, so the test
 * waits on the server's records before asserting.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import lib.sdk.base.common.manager.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import sdk.lib.core.base.InitParams;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QfqEventReporterTest extends ServerTestBase {
    /**
     * Copies the matching events while holding the server's list lock, since the server may add to
     * that list while the test reads it.
     */
    private List<Map<String, Object>> reports() {
        List<Map<String, Object>> reports = new ArrayList<>();
        synchronized (server.events) {
            server.events.stream().filter(e -> "adevent".equals(e.get("event"))).forEach(reports::add);
        }
        return reports;
    }

    @Test
    public void reportReachesTheServerSignedWithTheAppsMd5OncePerMethodName() {
        InitParams.Builder params = new InitParams.Builder();
        params.setAppId(StandInServer.DEMO_APP_ID);
        params.setAppMd5(StandInServer.DEMO_APP_MD5);
        params.setSdkVersion("3.4.5");
        params.setDebug(true);
        AdManager.getInstance().init(app, params.build(), false);
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode("pop").taskId("t1").build();
        QfqEventReporter reporter = QfqEventReporter.create(slot, 1, new QfqAdInfo("ad9", "csj", 0))
                .className("Feed").methodName("onShow").paramValue("a b&c");
        reporter.report();
        await(() -> reports().size() == 1);
        // A clone with the same method name sends nothing, and the renamed reporter sends one
        // report. Two requests for three calls is what the later count of three requests, one per
        // name, bears out.
        reporter.clone().report();
        reporter.methodName("onClick").report();
        await(() -> reports().size() == 2);

        Map<String, Object> shown = reports().get(0);
        assertEquals("onShow", shown.get("methodName"));
        // paramValue arrives form-encoded: the space becomes + and the & becomes %26.
        assertEquals("a+b%26c", shown.get("paramValue"));
        // codeId and platform come from QfqAdInfo, code and taskId from the slot, and _appid and
        // _sv from the InitParams given to AdManager.
        assertEquals("ad9|csj|pop|t1|qfq_demo|3.4.5", String.join("|", (String) shown.get("codeId"),
                (String) shown.get("platform"), (String) shown.get("code"), (String) shown.get("taskId"),
                (String) shown.get("_appid"), (String) shown.get("_sv")));
        // A 32-character sign is the length of an MD5 hex digest.
        assertEquals(32, ((String) shown.get("_sign")).length());
        assertEquals("onClick", reports().get(1).get("methodName"));

        params.setAppMd5("0123456789abcdef0123456789abcdef");
        AdManager.getInstance().init(app, params.build(), false);
        reporter.methodName("onClose").report();
        // After the MD5 changes, the onClose request still reaches the server, making three
        // v1/adevent requests in all.
        await(() -> Collections.frequency(new ArrayList<>(server.asked), "v1/adevent") == 3);
        long settle = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settle);
        // Waits 300 ms more so a late record would show, then finds the onClose report was not
        // recorded as an adevent.
        assertEquals(2, reports().size());
    }
}
