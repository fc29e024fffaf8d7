/*
 * Holds the Callback interface that HttpClient.post reports to; the class has no other members.
 */
package feature.reward.dialog.manager.net;

import org.json.JSONObject;

/**
 * The answer of an HttpClient request.
 */
public class HttpCallback {
    public interface Callback {
        /**
         * The whole answer {status, msg, ext, model}, whatever its status.
         */
        void onSuccess(JSONObject response);

        /**
         * No answer, or an answer that is no JSON envelope.
         */
        void onError(String msg);
    }
}
