package base.sdk.core.callback;

import app.lib.core.config.SdkInitListener;

/**
 * The name the splash screen gives the init listener (QfqManager.addCallback).
 */
public interface InitCallback extends SdkInitListener {
}
