package ran4.rdplfn4.dwhxr.tool.outer.net;

import com.android.volley.NetworkResponse;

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
