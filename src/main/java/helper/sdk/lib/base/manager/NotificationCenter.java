/*
 * A process-wide singleton that keeps one observer per key. register replaces any earlier observer
 * of the same key, and post calls the observer at once on the caller's thread.
 */
package helper.sdk.lib.base.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's one message bus (web pages, pop windows, reward popups): one observer per key; a post
 * reaches the observer registered under its key, if any. Main thread only.
 */
public class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();
    /**
     * A plain HashMap with no locking, which is why register, unregister and post must all stay on
     * the main thread.
     */
    private final Map<String, Observer> observers = new HashMap<>();

    public interface Observer {
        void onNotify(String msg);
    }

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public void register(String key, Observer observer) {
        observers.put(key, observer);
    }

    public void unregister(String key) {
        observers.remove(key);
    }

    public void post(String key, String msg) {
        Observer observer = observers.get(key);
        // A post with no observer for its key is dropped, not kept for later.
        if (observer != null) {
            observer.onNotify(msg);
        }
    }
}
