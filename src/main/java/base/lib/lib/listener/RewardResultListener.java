package base.lib.lib.listener;

import adapi.base.common.callback.PopWindowListener;

/**
 * The pop-window result listener under the name the float packet dialog uses.
 */
public interface RewardResultListener extends PopWindowListener {
}
