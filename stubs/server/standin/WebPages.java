// Stand-in server paths of the web pages (plain bytes, not envelopes): /web/<name>.html answers a
// small page that uses the SDK's JS bridges; /web/<name>.apk a small file to download (FILE_SIZE
// bytes); other /web/ paths are 404. /page/privacy and /page/agreement answer the privacy policy
// and the user agreement that the privacy screen links to.
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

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

    static final Map<String, String> DOCUMENTS = Map.of(
            "/page/privacy", document("隐私政策", "1、为了让您能够正常使用本APP相关功能，我们将向你申请以下权限：存储空间、电话权限和地理位置等权限，您有权拒绝或者撤回授权。"
                    + "</p><p>2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息。</p><p>3、我们会采取安全防护措施来保护您的隐私。"),
            "/page/agreement", document("用户服务协议", "本服务以设备或微信登录；签到和观看视频可得金币，金币按提现说明提现到您的微信。"));

    private static String document(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    static void register(HttpServer http) {
        HttpHandler handler = exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith(".html") || DOCUMENTS.containsKey(path)) {
                body = DOCUMENTS.getOrDefault(path, PAGE).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else if (path.endsWith(".apk")) {
                // Like /apk/, the download is filler bytes counting up and wrapping at 256 rather
                // than an installable package, so it can be measured but not installed.
                body = new byte[FILE_SIZE];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) i;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
        http.createContext("/web/", handler);
        http.createContext("/page/", handler);
    }
}
