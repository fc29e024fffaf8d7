/*
 * Instance wrapper over HttpRequest's static GET and POST factories, so callers can hold it as an
 * object.
 */
package app.lib.core.provider;

import kit.core.core.util.HttpRequest;

/**
 * The HTTP client the base initializer hands to the SDK's other parts.
 */
public class HttpProvider {
    public HttpRequest get(String baseUrl, String path) {
        return HttpRequest.get(baseUrl, path);
    }

    public HttpRequest post(String baseUrl, String path) {
        return HttpRequest.post(baseUrl, path);
    }
}
