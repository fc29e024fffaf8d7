/*
 * Each of the three calls is passed to every listener, in the order the listeners were added.
 */
package vendor.base.support.common.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays a fragment's start, stop and destroy to the listeners added to it.
 */
public class FragmentLifecycle {

    public interface Listener {
        void onStart();

        void onStop();

        void onDestroy();
    }

    /**
     * Copy-on-write lets a listener add another during a dispatch without an exception; the
     * newcomer is first called on the next event. Nothing is ever removed, and a listener added
     * twice is called twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onStart() {
        for (Listener listener : listeners) {
            listener.onStart();
        }
    }

    public void onStop() {
        for (Listener listener : listeners) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        for (Listener listener : listeners) {
            listener.onDestroy();
        }
    }
}
