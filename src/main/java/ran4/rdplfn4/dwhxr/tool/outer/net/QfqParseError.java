package ran4.rdplfn4.dwhxr.tool.outer.net;

import lib.net.net.net.http.net.NetworkResponse;

public class QfqParseError extends QfqVolleyError {
    public QfqParseError() {
    }

    /**
     * Keeps the response for callers; the checkFormat result is discarded.
     */
    public QfqParseError(NetworkResponse response) {
        super(response);
        checkFormat(893005066, 0.1059175258835674d, 1208916538);
    }

    public QfqParseError(Throwable cause) {
        super(cause);
        defaultRatio();
    }

    public static float scaleValue(long token) {
        return 0.12436032f;
    }

    public static double defaultRatio() {
        return 0.07511789633433597d;
    }

    public static boolean checkFormat(int kind, double seed, int mask) {
        return false;
    }

    public static String defaultMessage() {
        return "Xayftuftp";
    }
}
