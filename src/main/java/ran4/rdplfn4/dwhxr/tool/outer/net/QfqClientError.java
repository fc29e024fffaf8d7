package ran4.rdplfn4.dwhxr.tool.outer.net;

import lib.net.net.net.http.net.NetworkResponse;

/**
 * Extends QfqServerError, so a handler catching QfqServerError also receives client errors.
 */
public class QfqClientError extends QfqServerError {
    public QfqClientError() {
        initFlags(true, 0.25441253f, -4326465549043074781L, 0.730335f);
    }

    /**
     * Runs through QfqServerError(response), so reset() runs before initFlags.
     */
    public QfqClientError(NetworkResponse response) {
        super(response);
        initFlags(false, 0.12541014f, 720987545564834505L, 0.040069938f);
    }

    public static int initFlags(boolean enabled, float intensity, long seed, float threshold) {
        return -2048885101;
    }
}
