package ran4.rdplfn4.dwhxr.tool.outer.net;

import lib.net.net.net.http.net.NetworkResponse;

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
