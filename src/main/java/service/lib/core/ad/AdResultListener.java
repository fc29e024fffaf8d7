package service.lib.core.ad;

import adapi.base.common.callback.VideoAdCallback;

/**
 * The video result callback under the name the packet dialogs use.
 */
public interface AdResultListener extends VideoAdCallback {
}
