package ran4.rdplfn4.dwhxr.tool.outer.net;

import lib.net.net.net.http.net.NetworkResponse;

public class QfqServerError extends QfqVolleyError {
    public QfqServerError() {
    }

    /**
     * The response is stored by QfqVolleyError.
     */
    public QfqServerError(NetworkResponse response) {
        super(response);
    }
}
