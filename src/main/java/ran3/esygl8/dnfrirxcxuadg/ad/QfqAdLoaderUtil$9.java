package ran3.esygl8.dnfrirxcxuadg.ad;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import adsdk.base.common.loader.ManagedAdLoader;

/**
 * Lifecycle observer that destroys its ManagedAdLoader when the owner is destroyed.
 */
public class QfqAdLoaderUtil$9 implements LifecycleEventObserver {

    /**
     * Must be set before ON_DESTROY arrives; otherwise destroy() throws NullPointerException.
     */
    public ManagedAdLoader listener;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Detaching first ensures destroy runs at most once.
            source.getLifecycle().removeObserver(this);
            listener.destroy();
        }
    }
}
