/*
 * Single-method callback that receives how a pop window ended.
 */
package adapi.base.common.callback;

/**
 * Result of a pop window: the clicked button's url or data, or "" when it closed.
 */
public interface PopWindowListener {
    void onResult(String url);
}
