/*
 * Parse failure that carries either a response or a cause, like QfqNetworkError; the no-argument
 * form carries neither.
 */
package ran4.rdplfn4.dwhxr.tool.outer.net;

import com.android.volley.NetworkResponse;

public class QfqParseError extends QfqVolleyError {
    public QfqParseError() {
    }

    /**
     * Keeps the response for callers.
     */
    public QfqParseError(NetworkResponse response) {
        super(response);
    }

    public QfqParseError(Throwable cause) {
        super(cause);
    }
}
