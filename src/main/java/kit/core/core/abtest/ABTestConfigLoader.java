/*
 * GETs v1/abtest through HttpRequest and passes the parsed config to the callback on the main
 * thread, exactly once per call. A success envelope without a model gives onLoaded(null) through
 * onSuccess. A failure status or a transport error gives null through onFinish(false).
 */
package kit.core.core.abtest;

import app.lib.core.user.ApiHost;
import kit.core.core.util.HttpRequest;
import ran3.esygl8.dnfrirxcxuadg.ab.ABTestConfig;

/**
 * The user's A/B switches (float packet, packet video interval...) from the server (v1/abtest).
 */
public class ABTestConfigLoader {
    public interface Callback {
        /**
         * The config, or null when the server failed or could not be reached.
         */
        void onLoaded(ABTestConfig config);
    }

    public static void load(Callback callback) {
        HttpRequest.get(ApiHost.getBaseUrl(), "v1/abtest").enqueue(new HttpRequest.Callback<ABTestConfig>(ABTestConfig.class) {
            @Override
            public void onSuccess(ABTestConfig config) {
                callback.onLoaded(config);
            }

            @Override
            public void onFinish(boolean success) {
                if (!success) {
                    callback.onLoaded(null);
                }
            }
        });
    }
}
