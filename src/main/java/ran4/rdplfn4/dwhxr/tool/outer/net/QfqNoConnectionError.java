/*
 * No-connection failure; a reason becomes the cause, and the response stays null.
 */
package ran4.rdplfn4.dwhxr.tool.outer.net;

public class QfqNoConnectionError extends QfqNetworkError {
    public QfqNoConnectionError() {
    }

    public QfqNoConnectionError(Throwable reason) {
        super(reason);
    }
}
