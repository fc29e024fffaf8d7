// Stand-in for the SDK's server: JDK HTTP server, in-memory state, answers by path whatever the
// host (runs reach it through http.proxyHost/http.proxyPort). Answers are envelopes
// {status, msg, ext, model}; status 0 is success, an error is status 1 with msg.
// The other stand-in files (CheckInDesk, WithdrawDesk, WeChatOAuth, RewardRoutes,
// UpdateReportAndTabs) add paths with route(path, handler).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    public static final String DEMO_APP_ID = "qfq_demo";
    public static final String DEMO_APP_MD5 = "9f1c6e0b7d2a4c3e8b5f0a1d2c3e4f5a";

    /** A path's work: returns the model, or throws Failure for an error answer. */
    public interface Handler {
        Object handle(Request request);
    }

    public static class Failure extends RuntimeException {
        public Failure(String msg) {
            super(msg);
        }
    }

    public class Request {
        public final Map<String, Object> params;
        public final Map<String, Object> ext = new LinkedHashMap<>();

        Request(Map<String, Object> params) {
            this.params = params;
        }

        public String param(String key) {
            Object value = params.get(key);
            return value == null ? null : String.valueOf(value);
        }

        /** The user of the request's _token. */
        public Map<String, Object> user() {
            Map<String, Object> user = tokens.get(param("_token"));
            if (user == null) {
                throw new Failure("未登录");
            }
            return user;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    public final Map<String, Map<String, Object>> apps = new HashMap<>();
    /** Each app's md5 by app id: the secret of its request signatures, never sent to the SDK. */
    public final Map<String, String> appMd5s = new HashMap<>();
    public final CheckInDesk checkIn = new CheckInDesk(this);
    public final WithdrawDesk withdraw = new WithdrawDesk(this);
    public final Map<String, Map<String, Object>> usersByOpenId = new HashMap<>();
    public final Map<String, Map<String, Object>> tokens = new HashMap<>();
    public final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    /** The paths asked for so far. */
    public final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private int nextUser = 1;
    public final WeChatOAuth weChat = new WeChatOAuth(this);

    public StandInServer() throws IOException {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("weChatAppID", "wx_demo_app");
        template.put("umengAppkey", "demo_umeng_key");
        template.put("requirePrivacyAgreement", "1");
        apps.put(DEMO_APP_ID, template);
        appMd5s.put(DEMO_APP_ID, DEMO_APP_MD5);

        route("v1/init", this::init);
        route("v1/login", this::login);
        route("v1/getuser", Request::user);
        route("v1/bindsharecode", this::bindShareCode);
        route("share/bindwechat", this::bindWeChat);
        route("v1/event", r -> {
            events.add(r.params);
            return null;
        });
        new RewardRoutes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        UpdateReportAndTabs.register(this, http);
        WebPages.register(http);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public List<String> eventNames() {
        List<String> names = new ArrayList<>();
        synchronized (events) {
            for (Map<String, Object> e : events) {
                names.add(String.valueOf(e.get("event")));
            }
        }
        return names;
    }

    private Object init(Request r) {
        Object template = apps.get(r.param("_appid"));
        if (template == null) {
            throw new Failure("应用不存在: " + r.param("_appid"));
        }
        return template;
    }

    /** Finds the user of the openId (or of the device when there is none), creating it if unknown. */
    private Object login(Request r) {
        String openId = r.param("openId");
        String key = openId != null ? openId : "device:" + r.param("deviceId");
        Map<String, Object> user = usersByOpenId.get(key);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("id", "u" + nextUser++);
            user.put("nickname", "用户" + user.get("id"));
            user.put("avatar", "");
            user.put("coin", 0);
            user.put("shareCode", "");
            user.put("canBindShareCode", true);
            user.put("wechatBound", 0);
            user.put("isNewMember", true);
            usersByOpenId.put(key, user);
        } else {
            user.put("isNewMember", false);
        }
        String token = "t-" + user.get("id");
        tokens.put(token, user);
        r.ext.put("token", token);
        return user;
    }

    /** A user's invite code is the user's id: binds the code of another user, once. */
    private Object bindShareCode(Request r) {
        Map<String, Object> user = r.user();
        String code = r.param("shareCode");
        if (code == null || code.isEmpty() || !Boolean.TRUE.equals(user.get("canBindShareCode"))) {
            throw new Failure("不能绑定分享码");
        }
        if (code.equals(user.get("id"))) {
            throw new Failure("不能绑定自己的分享码");
        }
        if (usersByOpenId.values().stream().noneMatch(other -> code.equals(other.get("id")))) {
            throw new Failure("分享码不存在");
        }
        user.put("shareCode", code);
        user.put("canBindShareCode", false);
        return user;
    }

    private Object bindWeChat(Request r) {
        Map<String, Object> user = r.user();
        String openId = r.param("openId");
        if (usersByOpenId.containsKey(openId) && usersByOpenId.get(openId) != user || Integer.valueOf(1).equals(user.get("wechatBound"))) {
            throw new Failure("该微信号已绑定，无需重复绑定");
        }
        user.put("wechatBound", 1);
        user.put("nickname", r.param("nickname"));
        user.put("avatar", r.param("headImgUrl"));
        usersByOpenId.put(openId, user);
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            params.putAll(GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType()));
        }
        Request request = new Request(params);
        Map<String, Object> envelope = new LinkedHashMap<>();
        Handler handler;
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        asked.add(path);
        synchronized (this) {
            handler = routes.get(path);
        }
        try {
            if (handler == null) {
                throw new Failure("no such path: " + exchange.getRequestURI().getPath());
            }
            Object model;
            synchronized (this) {
                model = handler.handle(request);
            }
            envelope.put("status", 0);
            envelope.put("msg", "ok");
            envelope.put("model", model);
        } catch (Failure e) {
            envelope.put("status", 1);
            envelope.put("msg", e.getMessage());
        }
        envelope.put("ext", request.ext);
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
