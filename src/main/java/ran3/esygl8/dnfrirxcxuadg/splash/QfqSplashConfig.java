/*
 * Holds the options that control splash loading: tip texts, timeouts, an interception policy, and
 * flags for permission checks, mandatory consent, timeout auto-start and caching. Both
 * constructors set the same defaults, with caching, mandatory consent and timeout auto-start on
 * and maxTimeout at 30000. The remaining fields keep Java defaults until a setter changes them.
 */
package ran3.esygl8.dnfrirxcxuadg.splash;

import splashkit.lib.core.splash.SplashPolicy;

/**
 * 开屏相关的配置项
 */
public class QfqSplashConfig {

    private String reloadSplashTips;

    private String loadSplashErrorTips;

    /**
     * 开屏超时时间
     */
    private long loadSplashTimeout;

    private String loadSplashTips;

    /**
     * 最大等待时间
     */
    private long maxTimeout;

    /**
     * 拦截策略
     */
    private SplashPolicy intercept;

    /**
     * 是否需要校验申请权限，开屏之前
     */
    private boolean needPermission;

    /**
     * 是否需要同意协议，开屏之前
     */
    private boolean mustAgreeProtocol;

    /**
     * 是否需要支持开屏超时自动开始
     */
    private boolean supportTimeoutStarted;

    /**
     * 是否缓存
     */
    private boolean shouldCache;

    /**
     * With this constructor the three tip strings stay null, loadSplashTimeout is 0,
     * needPermission is false and intercept is null.
     */
    public QfqSplashConfig() {
        this.shouldCache = true;
        this.mustAgreeProtocol = true;
        this.supportTimeoutStarted = true;
        // 30 * 1000 evaluates to 30000 as an int before it is widened to long.
        this.maxTimeout = 30 * 1000;
    }

    /**
     * Arguments come in the order load, reload, error, which differs from the field order above,
     * so callers must match them by position with care.
     */
    public QfqSplashConfig(String loadSplashTips, String reloadSplashTips, String loadSplashErrorTips) {
        this.shouldCache = true;
        this.mustAgreeProtocol = true;
        this.supportTimeoutStarted = true;
        this.maxTimeout = 30 * 1000;
        this.loadSplashTips = loadSplashTips;
        this.reloadSplashTips = reloadSplashTips;
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public SplashPolicy getIntercept() {
        return intercept;
    }

    public String getLoadSplashErrorTips() {
        return loadSplashErrorTips;
    }

    public long getLoadSplashTimeout() {
        return loadSplashTimeout;
    }

    public String getLoadSplashTips() {
        return loadSplashTips;
    }

    public long getMaxTimeout() {
        return maxTimeout;
    }

    public String getReloadSplashTips() {
        return reloadSplashTips;
    }

    /**
     * Read by QfqPrivacyActivity.showOrSkipProtocol: false lets a decline on the privacy screen
     * count as consent, while true shows the second panel instead.
     */
    public boolean isMustAgreeProtocol() {
        return mustAgreeProtocol;
    }

    public boolean isNeedPermission() {
        return needPermission;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public boolean isSupportTimeoutStarted() {
        return supportTimeoutStarted;
    }

    /**
     * Neither constructor sets this field, so getIntercept returns null until this setter is
     * called.
     */
    public void setIntercept(SplashPolicy intercept) {
        this.intercept = intercept;
    }

    public void setLoadSplashErrorTips(String loadSplashErrorTips) {
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public void setLoadSplashTimeout(long loadSplashTimeout) {
        this.loadSplashTimeout = loadSplashTimeout;
    }

    public void setLoadSplashTips(String loadSplashTips) {
        this.loadSplashTips = loadSplashTips;
    }

    public void setMaxTimeout(long maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    public void setMustAgreeProtocol(boolean mustAgreeProtocol) {
        this.mustAgreeProtocol = mustAgreeProtocol;
    }

    public void setNeedPermission(boolean needPermission) {
        this.needPermission = needPermission;
    }

    public void setReloadSplashTips(String reloadSplashTips) {
        this.reloadSplashTips = reloadSplashTips;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setSupportTimeoutStarted(boolean supportTimeoutStarted) {
        this.supportTimeoutStarted = supportTimeoutStarted;
    }
}
