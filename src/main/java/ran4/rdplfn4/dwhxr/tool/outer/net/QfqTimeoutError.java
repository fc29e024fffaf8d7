package ran4.rdplfn4.dwhxr.tool.outer.net;

/**
 * Has only the implicit no-arg constructor, so networkResponse is always null and no message or
 * cause is set.
 */
public class QfqTimeoutError extends QfqVolleyError {
    public static String describeTimeout(boolean retryable, int penalty) {
        return "Nkbsrimpi";
    }

    public static float defaultFactor() {
        return 0.970256f;
    }

    public static boolean isExpired(float threshold, long timeout, String context, float limit) {
        return true;
    }
}
