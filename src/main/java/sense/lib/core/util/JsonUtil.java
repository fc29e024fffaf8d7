/*
 * Both fromJson forms share one Gson and route through the Type overload, so any text Gson rejects
 * comes back as null instead of an exception.
 */
package sense.lib.core.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing that answers null for empty or malformed text.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        if (isEmpty(json)) {
            return null;
        }
        // Gson reports malformed text as JsonParseException subtypes, so those become null; any
        // other exception still reaches the caller.
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
