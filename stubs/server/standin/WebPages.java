// Stand-in server paths of the web pages (plain bytes, not envelopes): /web/<name>.html answers a
// small page that uses the SDK's JS bridges; /web/<name>.apk a small file to download (FILE_SIZE
// bytes); other /web/ paths are 404.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class WebPages {
    static final int FILE_SIZE = 40 * 1024;
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>QFQ</title></head><body>"
            + "<h1>QFQ</h1><button onclick=\"QFQ.showVideoAdWithType(1,'page_video','onVideo')\">video</button>"
            + "<button onclick=\"pop()\">pop</button><a href=\"/web/demo.apk\">download</a><p id=\"log\"></p><script>"
            + "function log(t){document.getElementById('log').textContent+=t+' ';}"
            + "function onShow(){log('shown');} function onJsLoaded(){QFQ2019.pageShow();}"
            + "function onVideo(r){log('video '+r);} function onBack(){QFQ2019.closeWebView();}"
            + "QFQ2019.onDownloadProgress=function(u,p){log('download '+p);};"
            + "function pop(){QFQ.showPopWindow(JSON.stringify({title:'奖励',topButtonInfo:{text:'翻倍',data:'double'}}));}"
            + "QFQ.onDialogButtonClick=function(d,u){log('pop '+d);};"
            + "QFQ.setPageConfig('{\"toolbar\":{\"title\":\"QFQ\"},\"buttonInfo\":{\"hasBack\":true,\"hasClose\":true}}');"
            + "QFQ2019.jsLoaded();</script></body></html>";

    static void register(HttpServer http) {
        http.createContext("/web/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith(".html")) {
                body = PAGE.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else if (path.endsWith(".apk")) {
                body = new byte[FILE_SIZE];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) i;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
