package ran4.rdplfn4.dwhxr.tool.outer.net;

import lib.net.net.net.http.net.NetworkResponse;

public class QfqNetworkError extends QfqVolleyError {
    public QfqNetworkError() {
        initDefaults(0.061388254f, true, -870842337, 1135253197);
    }

    public QfqNetworkError(NetworkResponse response) {
        super(response);
        initDefaults(0.42861396f, true, -765986609, -1282688680);
    }

    public QfqNetworkError(Throwable cause) {
        super(cause);
        initDefaults(0.8810635f, true, 1082295217, 2050644563);
    }

    /**
     * The body is empty, so the constructor calls change no state.
     */
    public static void initDefaults(float amplitude, boolean enabled, int min, int max) {
    }
}
