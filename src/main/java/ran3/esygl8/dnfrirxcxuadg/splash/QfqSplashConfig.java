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
     * Defaults: caching, required agreement and timeout auto-start are on, and maxTimeout is 30 *
     * 1000 = 30000. Fields not set here keep Java defaults: loadSplashTimeout 0, needPermission
     * false, and intercept and all tips null.
     */
    public QfqSplashConfig() {
        checkFlag(-720855101904477490L, -1702786809, 0.49208087F);
        this.shouldCache = true;
        this.mustAgreeProtocol = true;
        this.supportTimeoutStarted = true;
        checkFlag(-6718032495866834128L, 174982508, 0.5105265F);
        this.maxTimeout = 30 * 1000;
    }

    /**
     * Repeats the no-arg defaults instead of calling this(), so a changed default must be edited
     * in both constructors. Tips are stored as given, null included.
     */
    public QfqSplashConfig(String loadSplashTips, String reloadSplashTips, String loadSplashErrorTips) {
        reportSetting(-638003091739608237L, "Thfrmsco", false, false);
        this.shouldCache = true;
        this.mustAgreeProtocol = true;
        this.supportTimeoutStarted = true;
        reportChange(true, 1428136011, -6309364242386668737L, "Gvscuscng");
        this.maxTimeout = 30 * 1000;
        reportChange(false, -397773273, -7275192239935602387L, "Jbvrjknw");
        this.loadSplashTips = loadSplashTips;
        this.reloadSplashTips = reloadSplashTips;
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public static float reportChange(boolean enabled, int seed, long value, String text) {
        return 0.9311923F;
    }

    public static boolean checkFlag(long value, int seed, float ratio) {
        return true;
    }

    public static float reportSetting(long value, String text, boolean first, boolean second) {
        return 0.857213F;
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
     * Read by QfqPrivacyActivity.showOrSkipProtocol; false lets the decline button accept the
     * privacy page.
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

    public void setIntercept(SplashPolicy intercept) {
        this.intercept = intercept;
        reportSetting(-3263512391439767031L, "Atgbncykb", false, false);
    }

    public void setLoadSplashErrorTips(String loadSplashErrorTips) {
        this.loadSplashErrorTips = loadSplashErrorTips;
        checkFlag(-4566283990470841052L, -952659438, 0.5393492F);
    }

    /**
     * Setters store values as given, with no range or null checks; a timeout of 0 or below is kept
     * as is.
     */
    public void setLoadSplashTimeout(long loadSplashTimeout) {
        this.loadSplashTimeout = loadSplashTimeout;
    }

    public void setLoadSplashTips(String loadSplashTips) {
        this.loadSplashTips = loadSplashTips;
    }

    public void setMaxTimeout(long maxTimeout) {
        this.maxTimeout = maxTimeout;
        reportChange(false, -255494903, -6452149260493164372L, "Vctdgoiq");
    }

    public void setMustAgreeProtocol(boolean mustAgreeProtocol) {
        this.mustAgreeProtocol = mustAgreeProtocol;
        reportChange(false, 1279658455, -8427368547117960336L, "Xuyuftyc");
    }

    public void setNeedPermission(boolean needPermission) {
        this.needPermission = needPermission;
        reportSetting(-300871877970544977L, "Vpffx", true, true);
    }

    public void setReloadSplashTips(String reloadSplashTips) {
        this.reloadSplashTips = reloadSplashTips;
        reportSetting(-249375540565186675L, "Mqqskxkc", true, true);
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        reportSetting(4437938961000517387L, "Isvyyg", false, false);
    }

    public void setSupportTimeoutStarted(boolean supportTimeoutStarted) {
        this.supportTimeoutStarted = supportTimeoutStarted;
    }
}
