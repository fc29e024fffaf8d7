/*
 * Server-error subtype; both constructors defer to QfqServerError, so the response is either the
 * given one or null.
 */
package ran4.rdplfn4.dwhxr.tool.outer.net;

import com.android.volley.NetworkResponse;

public class QfqClientError extends QfqServerError {
    public QfqClientError() {
    }

    /**
     * Runs through QfqServerError(response).
     */
    public QfqClientError(NetworkResponse response) {
        super(response);
    }
}
