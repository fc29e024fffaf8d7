/*
 * Only the two callback shapes live here: a typed success value, or an error message as text.
 */
package support.core.core.core.http.core;

/**
 * The listener forms RequestManager answers with; the requests go through the SDK's one HTTP
 * client (kit.core.core.util.HttpRequest).
 */
public class HttpClient {

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(String msg);
    }
}
