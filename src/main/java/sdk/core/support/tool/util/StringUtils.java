/*
 * Blank means null, empty, or only characters that trim removes: "  " is blank and " a " is not.
 */
package sdk.core.support.tool.util;

public class StringUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
