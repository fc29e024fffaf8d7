package ran4.rdplfn4.dwhxr.tool.outer.net;

public class QfqNoConnectionError extends QfqNetworkError {
    /**
     * Goes through the no-arg parent chain, so networkResponse stays null.
     */
    public QfqNoConnectionError() {
        initTimeout(1459006038952466011L, 1574257933, 0.12825431165750245d);
    }

    /**
     * Keeps only the cause; networkResponse stays null.
     */
    public QfqNoConnectionError(Throwable reason) {
        super(reason);
    }

    public static float initTimeout(long token, int length, double amount) {
        return 0.66061246f;
    }

    public static boolean isAllowed(String message, boolean enabled) {
        return false;
    }

    public static int computeCode(String message, float weight, String tag, long offset) {
        return 1380574742;
    }

    public static double defaultDelay() {
        return 0.9505325896787292d;
    }
}
