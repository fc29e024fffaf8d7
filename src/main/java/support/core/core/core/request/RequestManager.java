/*
 * Every send goes to ApiHost's base URL under v1/adevent, whatever the request, with the request's
 * JSON as its parameters; the answer arrives through the callback given to enqueue.
 */
package support.core.core.core.request;


import org.json.JSONException;
import org.json.JSONObject;

import app.lib.core.user.ApiHost;
import kit.core.core.util.HttpRequest;
import ran4.rdplfn4.dwhxr.tool.model.req.QfqReqEventReport;
import support.core.core.core.http.core.HttpClient;

/**
 * Posts a signed request body to its path: the whole answer envelope goes to the success listener
 * (status 0), the server's msg or the network error to the error listener.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void send(QfqReqEventReport req, HttpClient.SuccessListener<JSONObject> success, HttpClient.ErrorListener error) {
        HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "v1/adevent");
        request.addParams(req.toJsonObj());
        request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject model) {
                // Either listener may be null, in which case that outcome is dropped.
                if (success != null) {
                    try {
                        success.onResponse(new JSONObject(body)); // the whole answer text
                    } catch (JSONException e) {
                        // When the answer text is not JSON the exception is only printed, so
                        // neither listener hears of the request.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure and an error reach the caller the same way, as one message.
                onError(msg);
            }

            @Override
            public void onError(String msg) {
                if (error != null) {
                    error.onErrorResponse(msg);
                }
            }
        });
    }
}
