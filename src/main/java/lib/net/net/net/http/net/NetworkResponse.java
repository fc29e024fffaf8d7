package lib.net.net.net.http.net;

/**
 * The raw answer of one HTTP request: its status code and body, as the network errors carry it.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
