// Stand-in server paths of the app self-update and the ad event reports:
// /apk/<name>.apk answers an APK file (plain bytes, not an envelope; other /apk/ paths are 404);
// v1/adevent checks the body's _sign with the md5 of the body's app (_appid) and records the
// report in the server's events as "adevent".
// Also the module tabs of the app templates (bottomNavigationList): three tabs for the demo app (a
// protruding one, an action-1 one) and an app "qfq_one_tab" with one tab.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class UpdateReportAndTabs {
    static final int APK_SIZE = 300 * 1024;

    static void register(StandInServer server, HttpServer http) {
        Map<String, Object> home = tab("home", "首页", false, 0);
        server.apps.get(StandInServer.DEMO_APP_ID).put("bottomNavigationList",
                Map.of("defaultIndex", 0, "list", List.of(home, tab("task", "任务", true, 0), tab("mall", "商城", false, 1))));
        Map<String, Object> oneTab = new LinkedHashMap<>(server.apps.get(StandInServer.DEMO_APP_ID));
        oneTab.put("bottomNavigationList", Map.of("defaultIndex", 0, "list", List.of(home)));
        server.apps.put("qfq_one_tab", oneTab);
        http.createContext("/apk/", exchange -> {
            if (!exchange.getRequestURI().getPath().endsWith(".apk")) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                exchange.close();
                return;
            }
            // The body is filler bytes counting 0, 1, 2 and wrapping every 256, not a package
            // archive like a real update APK, so only its size and transfer can be checked with
            // it.
            byte[] apk = new byte[APK_SIZE];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.route("v1/adevent", r -> {
            String md5 = server.appMd5s.get(r.param("_appid"));
            if (md5 == null || !sign(r.params, md5).equals(r.param("_sign"))) {
                throw new StandInServer.Failure("签名错误");
            }
            r.params.put("event", "adevent");
            server.events.add(r.params);
            return null;
        });
    }

    private static Map<String, Object> tab(String name, String title, boolean protruding, int action) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("name", name);
        tab.put("title", title);
        tab.put("normalColor", "#999999");
        tab.put("selectedColor", "#FF5A00");
        tab.put("useIconTint", true);
        tab.put("protruding", protruding);
        tab.put("action", action);
        return tab;
    }

    /** md5 of the non-empty keys but _sign, sorted as "k=v&...", followed by the app's md5. */
    static String sign(Map<String, Object> params, String appMd5) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!k.equals("_sign") && v != null && !String.valueOf(v).isEmpty()) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + appMd5).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
