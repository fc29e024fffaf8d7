/*
 * A single static slot: getParams is null until init runs, and each init replaces the previous
 * params.
 */
package vip.qqf.common;

import sense.lib.core.init.BaseInitParams;

/**
 * Keeps the base parameters QfqManager builds after login, for the SDK's other parts.
 */
public class QfqBaseInitializer {
    private static BaseInitParams params;

    public static void init(BaseInitParams initParams) {
        params = initParams;
    }

    public static BaseInitParams getParams() {
        return params;
    }
}
