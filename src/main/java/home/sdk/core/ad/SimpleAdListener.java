package home.sdk.core.ad;

import base.lib.lib.listener.AdListenerAdapter;

/**
 * The feed listener adapter under the name the newcomer dialog uses.
 */
public class SimpleAdListener extends AdListenerAdapter {
}
