// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common), which is not on Maven Central:
// only the members the SDK calls.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode;

    /**
     * Umeng applies the mode to page tracking; this only stores it.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
