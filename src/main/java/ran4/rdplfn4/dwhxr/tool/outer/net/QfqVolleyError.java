/*
 * Checked base exception for these request errors, holding an optional Volley NetworkResponse and
 * a settable network time in milliseconds. Every constructor that takes no response sets it to
 * null, and networkTimeMs stays 0 until setNetworkTimeMs is called.
 */
package ran4.rdplfn4.dwhxr.tool.outer.net;

import com.android.volley.NetworkResponse;

public class QfqVolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public QfqVolleyError() {
        this.networkResponse = null;
    }

    public QfqVolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public QfqVolleyError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public QfqVolleyError(String message, Throwable cause) {
        super(message, cause);
        this.networkResponse = null;
    }

    public QfqVolleyError(Throwable reason) {
        super(reason);
        this.networkResponse = null;
    }

    public long getNetworkTimeMs() {
        return this.networkTimeMs;
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }
}
