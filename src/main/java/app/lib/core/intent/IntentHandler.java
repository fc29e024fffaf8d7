/*
 * Single-method hook through which incoming intents are passed on.
 */
package app.lib.core.intent;

import android.content.Intent;

/**
 * Handles an intent that reached the SDK (a scheme link).
 */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
