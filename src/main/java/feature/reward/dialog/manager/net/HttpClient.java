/*
 * A singleton that sends a POST through HttpRequest, with the keys of the given JSON copied over
 * as text params. A success envelope and a failure envelope both reach onSuccess with the whole
 * parsed answer, so the caller reads the status itself. onError is left for transport errors,
 * answers that are not JSON, and a model that is not an object.
 */
package feature.reward.dialog.manager.net;


import org.json.JSONException;
import org.json.JSONObject;

import kit.core.core.util.HttpRequest;

/**
 * POSTs a JSON body through the SDK's one HTTP client and hands the caller the whole answer, which
 * the caller reads itself (status, msg, model, ext).
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void post(String baseUrl, String path, JSONObject json, HttpCallback.Callback callback) {
        HttpRequest request = HttpRequest.post(baseUrl, path);
        request.addParams(json);
        // JSONObject is the model type so that any object model parses without a model class; the
        // parsed model itself is not used here.
        request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject model) {
                answer();
            }

            @Override
            public void onFailure(String msg) {
                answer();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            private void answer() {
                try {
                    // By this point deliver has set body to the raw answer, so for
                    // {"status":1,"msg":"x"} the caller gets that whole object, not just "x".
                    callback.onSuccess(new JSONObject(body)); // the whole answer text
                } catch (JSONException e) {
                    callback.onError(String.valueOf(e));
                }
            }
        });
    }
}
