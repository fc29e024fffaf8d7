/*
 * Single callback told whether init and login succeeded.
 */
package app.lib.core.config;

/**
 * Hears the result of the SDK's init and login (QfqManager.addCallback).
 */
public interface SdkInitListener {
    void onInitResult(boolean success);
}
