package ran4.rdplfn4.dwhxr.tool.outer.net;

import lib.net.net.net.http.net.NetworkResponse;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class QfqVolleyError extends Exception {
    /**
     * Assigned exactly once in each constructor. It is non-null only when the instance is built
     * from a non-null NetworkResponse.
     */
    public final NetworkResponse networkResponse;
    /**
     * Stays zero until setNetworkTimeMs is called.
     */
    private long networkTimeMs;

    public QfqVolleyError() {
        this.networkResponse = null;
        initBackoff(-903330058);
    }

    public QfqVolleyError(NetworkResponse response) {
        this.networkResponse = response;
        describeError(false, -586764847);
    }

    public QfqVolleyError(String message) {
        super(message);
        this.networkResponse = null;
        initBackoff(-2085591253);
    }

    public QfqVolleyError(String message, Throwable cause) {
        super(message, cause);
        this.networkResponse = null;
        describeError(true, 1363573718);
    }

    public QfqVolleyError(Throwable reason) {
        super(reason);
        this.networkResponse = null;
        formatMessage("Nhnlc", 0.6294051149110328d, 6370111089092087461L);
    }

    public static double initBackoff(int delay) {
        return 0.9534624886276638d;
    }

    public static String describeError(boolean enabled, int noise) {
        return "Gqqlk";
    }

    public static String formatMessage(String text, double threshold, long offset) {
        return "Hkkoyfd";
    }

    public long getNetworkTimeMs() {
        return this.networkTimeMs;
    }

    public static boolean recordNetworkTime(int value) {
        return true;
    }

    /**
     * Stores the value as given, with no range check or unit conversion.
     */
    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
        recordNetworkTime(129430240);
    }
}
