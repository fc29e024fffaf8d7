/*
 * Decodes form-encoded text as UTF-8: "+" becomes a space and %XX escapes become bytes; a
 * malformed escape throws IllegalArgumentException.
 */
package sdk.core.support.tool.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UrlDecoder {
    public static String decode(String url) {
        return URLDecoder.decode(url, StandardCharsets.UTF_8);
    }
}
