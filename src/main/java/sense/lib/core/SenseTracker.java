/*
 * One static reporter is shared by all events, and each event is a builder that collects
 * properties in insertion order. A repeated put with the same key replaces the earlier value but
 * keeps its first position. send passes the name and map to the reporter, or does nothing when no
 * reporter is set, so events sent before setup are dropped.
 */
package sense.lib.core;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lib.core.provider.SenseReporter;

/**
 * An analytics event: event(name).put(...).send() hands it to the reporter set by QfqManager.init.
 */
public class SenseTracker {
    private static SenseReporter reporter;

    private final String name;
    /**
     * send hands over this map itself, not a copy.
     */
    private final Map<String, Object> props = new LinkedHashMap<>();

    private SenseTracker(String name) {
        this.name = name;
    }

    public static void setReporter(SenseReporter sense) {
        reporter = sense;
    }

    public static SenseReporter getReporter() {
        return reporter;
    }

    public static SenseTracker event(String eventName) {
        return new SenseTracker(eventName);
    }

    public SenseTracker put(String key, String value) {
        props.put(key, value);
        return this;
    }

    public SenseTracker put(String key, int value) {
        props.put(key, value);
        return this;
    }

    public SenseTracker put(String key, boolean value) {
        props.put(key, value);
        return this;
    }

    public void send() {
        if (reporter != null) {
            reporter.report(name, props);
        }
    }
}
