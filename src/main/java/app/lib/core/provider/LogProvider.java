/*
 * Instance wrapper that writes each message at debug level.
 */
package app.lib.core.provider;

import android.util.Log;

/**
 * The log sink the base initializer hands to the SDK's other parts.
 */
public class LogProvider {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
