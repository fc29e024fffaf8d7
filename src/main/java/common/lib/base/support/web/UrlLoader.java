/*
 * Callers on any thread hand a URL to a page view through this one method.
 */
package common.lib.base.support.web;

/**
 * A page view that loads a URL from any thread (on its own thread).
 */
public interface UrlLoader {
    void postLoadUrl(String url);
}
