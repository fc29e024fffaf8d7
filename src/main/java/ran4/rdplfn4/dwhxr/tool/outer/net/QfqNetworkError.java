/*
 * Network-level failure that carries either a response or a cause through QfqVolleyError, never
 * both.
 */
package ran4.rdplfn4.dwhxr.tool.outer.net;

import com.android.volley.NetworkResponse;

public class QfqNetworkError extends QfqVolleyError {
    public QfqNetworkError() {
    }

    public QfqNetworkError(NetworkResponse response) {
        super(response);
    }

    public QfqNetworkError(Throwable cause) {
        super(cause);
    }
}
