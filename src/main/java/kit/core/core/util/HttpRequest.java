/*
 * Builds and runs one HTTP call. get or post fixes the method and the URL, addParam collects text
 * values in a JSONObject, and enqueue adds _appid and _token, runs send on a cached thread pool
 * and posts the result to the main looper. deliver then parses the envelope, stores any token from
 * ext in AdManager, calls onExtModel, then onSuccess or onFailure, and calls onFinish last.
 * Transport and parse errors skip the envelope steps and give onError and then onFinish(false).
 */
package kit.core.core.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import lib.sdk.base.common.manager.AdManager;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;
import sense.lib.core.util.JsonUtil;

/**
 * The SDK's HTTP client. Sends the params (plus _appid and the session _token) as a query (GET)
 * or a JSON body (POST) on a background thread and answers on the main thread. The server's
 * answer is an envelope {status, msg, ext, model}: status 0 gives onSuccess(model parsed to T),
 * another status onFailure(msg); no answer or unreadable text gives onError. A token in ext is
 * kept for the following requests.
 */
public class HttpRequest {
    /**
     * A cached pool runs each queued request on its own thread and reuses idle threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Every callback reaches its caller through this main-looper handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    /**
     * Every value is stored as text; send turns them into the query for GET or the JSON body for
     * POST.
     */
    private final JSONObject params = new JSONObject();

    private HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static HttpRequest get(String baseUrl, String path) {
        // The URL is plain concatenation, so the base URL needs its trailing slash for paths such
        // as v1/abtest.
        return new HttpRequest("GET", baseUrl + path);
    }

    public static HttpRequest post(String baseUrl, String path) {
        return new HttpRequest("POST", baseUrl + path);
    }

    public HttpRequest addParam(String key, String value) {
        try {
            // org.json removes the key when the value is null, so a missing app id or token leaves
            // that key out instead of sending "null".
            params.put(key, value);
        } catch (JSONException e) {
            // The error is only printed, and the builder goes on.
            e.printStackTrace();
        }
        return this;
    }

    public HttpRequest addParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    /** Adds every key of a request body, each value as text. */
    public HttpRequest addParams(JSONObject json) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // optString turns numbers, booleans and nested objects into text, so a body {"n":1} is
            // sent as {"n":"1"}.
            addParam(key, json.optString(key));
        }
        return this;
    }

    public <T> void enqueue(Callback<T> callback) {
        // Both keys are added at enqueue time, so the request carries the latest token saved from
        // an earlier answer.
        addParam("_appid", AdManager.getInstance().getAppId());
        addParam("_token", AdManager.getInstance().getToken());
        EXECUTOR.execute(() -> {
            String body;
            try {
                // send blocks on the network, so it runs on the pool thread; Android throws on
                // network calls made on the main thread.
                body = send();
            } catch (IOException e) {
                // Both error callbacks run in one main-thread task, onError first.
                MAIN.post(() -> {
                    callback.onError(String.valueOf(e));
                    callback.onFinish(false);
                });
                return;
            }
            // The answer text is parsed on the main thread, inside deliver.
            MAIN.post(() -> callback.deliver(body));
        });
    }

    private String send() throws IOException {
        String target = url;
        // Only GET puts params in the URL; POST writes them as the body further down.
        if ("GET".equals(method)) {
            StringBuilder query = new StringBuilder();
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                // Keys and values are form-encoded: a key "a b" with the value "x&y" becomes
                // a+b=x%26y.
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
            // With no params the URL gets no question mark.
            target = url + (query.length() == 0 ? "" : "?" + query);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // Allows 10 s to connect and 15 s per read; a timeout is an IOException and so ends in
            // onError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                // setDoOutput must come before getOutputStream, or the stream cannot be opened for
                // writing.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is the params' JSON text in UTF-8, with every value a string.
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any code other than 200, including 201 or 204, counts as a transport error, so the
            // envelope of such an answer is never read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Copies the answer in 8 KB chunks until the end of the stream.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // The connection is released on every path, including thrown errors.
            connection.disconnect();
        }
    }

    public static class Callback<T> {
        /**
         * The model's target type: JSONObject.class and String.class are handled directly, and
         * JsonUtil maps any other type.
         */
        private final Type type;
        /**
         * The whole answer text, set before the callbacks run.
         */
        protected String body;

        public Callback(Type type) {
            this.type = type;
        }

        /**
         * Runs on the main thread with the raw answer text. It is final, so subclasses only
         * override the hook methods.
         */
        final void deliver(String text) {
            // body is set first so that every hook, onError included, can read the raw text.
            body = text;
            JSONObject envelope;
            T model = null;
            try {
                envelope = new JSONObject(text);
                Object raw = envelope.opt("model");
                // A missing model, or a JSON null model, leaves model null without an error, so
                // onSuccess(null) can happen.
                if (raw != null && raw != JSONObject.NULL) {
                    model = parse(raw);
                }
            } catch (JSONException | RuntimeException e) {
                // Text that is not a JSON object, or a model that does not parse, ends here. The
                // exception can also be a RuntimeException from JsonUtil. No ext or status
                // handling follows.
                onError(String.valueOf(e));
                onFinish(false);
                return;
            }
            // ext is handled before the status, so a token is stored even from a failure envelope.
            JSONObject ext = envelope.optJSONObject("ext");
            if (ext != null) {
                // A null result from JsonUtil skips the token but is still passed to onExtModel.
                QfqExtModel extModel = JsonUtil.fromJson(ext.toString(), QfqExtModel.class);
                if (extModel != null && !TextUtils.isEmpty(extModel.getToken())) {
                    // Every later enqueue and every UrlDecoder signature uses this token.
                    AdManager.getInstance().setToken(extModel.getToken());
                }
                onExtModel(extModel);
            }
            // A missing status counts as -1, a failure: {"status":0} succeeds, and
            // {"status":2,"msg":"x"} calls onFailure("x").
            boolean success = envelope.optInt("status", -1) == 0;
            if (success) {
                onSuccess(model);
            } else {
                onFailure(envelope.optString("msg"));
            }
            // onFinish always comes after onSuccess or onFailure.
            onFinish(success);
        }

        @SuppressWarnings("unchecked")
        private T parse(Object raw) throws JSONException {
            if (type == JSONObject.class) {
                // An object model is used as it is; a string model is parsed again, and text that
                // is not an object throws JSONException.
                return (T) (raw instanceof JSONObject ? raw : new JSONObject(raw.toString()));
            }
            if (type == String.class) {
                // Any model becomes its text here, an object model included.
                return (T) raw.toString();
            }
            T value = JsonUtil.fromJson(raw.toString(), type);
            if (value == null) {
                // A model that JsonUtil cannot map therefore reaches onError and not
                // onSuccess(null).
                throw new JSONException("model is not a " + type);
            }
            return value;
        }

        /**
         * The hooks do nothing by default; subclasses override only the ones they need.
         */
        public void onSuccess(T result) {
        }

        public void onFailure(String msg) {
        }

        public void onError(String msg) {
        }

        public void onExtModel(QfqExtModel ext) {
        }

        public void onFinish(boolean success) {
        }
    }
}
