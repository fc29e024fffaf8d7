// Stand-in server paths of the app self-update and the ad event reports:
// /apk/<name>.apk answers an APK file (plain bytes, not an envelope; other /apk/ paths are 404);
// v1/adevent checks the body's _sign and records the report in the server's events as "adevent".
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

class UpdateAndReportRoutes {
    static final int APK_SIZE = 300 * 1024;

    static void register(StandInServer server, HttpServer http) {
        http.createContext("/apk/", exchange -> {
            if (!exchange.getRequestURI().getPath().endsWith(".apk")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] apk = new byte[APK_SIZE];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.route("v1/adevent", r -> {
            if (!sign(r.params).equals(r.param("_sign"))) {
                throw new StandInServer.Failure("签名错误");
            }
            r.params.put("event", "adevent");
            server.events.add(r.params);
            return null;
        });
    }

    /** md5 of the non-empty keys but _sign, sorted as "k=v&..."; the stand-in's apps have an empty md5 secret. */
    static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!k.equals("_sign") && v != null && !String.valueOf(v).isEmpty()) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
