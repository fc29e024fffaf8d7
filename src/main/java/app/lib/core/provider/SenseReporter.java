/*
 * Builds one POST per event to the SDK's current host and enqueues it.
 */
package app.lib.core.provider;

import java.util.Map;

import org.json.JSONObject;

import app.lib.core.user.ApiHost;
import kit.core.core.util.HttpRequest;

/**
 * Sends analytics events to the server (v1/event); the answer is not used.
 */
public class SenseReporter {
    public void report(String event, Map<String, Object> props) {
        HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "v1/event");
        request.addParam("event", event);
        // The props map goes out as a single JSON text, for example {level=3} as {"level":3}.
        request.addParam("props", new JSONObject(props).toString());
        // No callback method is overridden, so nothing here reacts to the answer.
        request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class));
    }
}
