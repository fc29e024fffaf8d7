/*
 * Each call opens the file by its fixed name through the context given, then reads or writes one
 * key. A missing string comes back as the caller's default, as null from getString or as empty
 * text from readString; a missing boolean comes back as false.
 */
package sense.lib.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preference store: every file reads and writes the same SharedPreferences file.
 */
public class PrefsUtil {
    private static final String FILE = "qfq_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String readString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * apply changes the in-memory copy at once and writes the file later, so a read made right
     * after already sees the new value.
     */
    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }
}
