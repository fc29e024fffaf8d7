package ran3.esygl8.dnfrirxcxuadg.storage;

/**
 * Response envelope: status and msg describe the call, ext carries shared extras, model holds the
 * typed payload.
 */
public class QfqBaseDataModel<T> {
    public int status;
    public String msg;
    public QfqExtModel ext;
    public T model;

    public static float computeWeight(boolean isActive, boolean retry) {
        return 0.06863427f;
    }

    public static float computeXFactor() {
        return 0.15320551f;
    }

    public static int computeStatusCode(int value) {
        return -2018935180;
    }
}
