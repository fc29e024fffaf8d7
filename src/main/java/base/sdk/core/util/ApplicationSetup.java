/*
 * A single entry point that passes the application on to ContextInitializer.
 */
package base.sdk.core.util;

import android.app.Application;

import sdk.support.support.app.lifecycle.ContextInitializer;

/**
 * Sets up the application-wide context once the user has accepted the privacy policy.
 */
public class ApplicationSetup {
    public static void init(Application application) {
        ContextInitializer.init(application);
    }
}
