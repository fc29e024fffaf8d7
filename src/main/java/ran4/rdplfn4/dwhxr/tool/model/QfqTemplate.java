/*
 * Holds one configuration tree: a few top-level string settings plus references to nested section
 * objects for splash, master control, download, power warning, lock screen, desktop, two
 * bottom-navigation lists and timed ejection. Each section is a nested class of getters and
 * setters over its own fields, and the top-level setters simply replace a whole section reference.
 * Many setters, at both levels, call a static helper after the assignment; every helper shown
 * returns a fixed value or has an empty body, and each result is discarded. Field state therefore
 * depends only on the assignments, and no call order is required.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Every field starts null until its setter runs. Getters hand back the stored reference itself, so
 * a caller that edits a returned section object or list changes this template too. No setter
 * checks or copies its argument.
 */
public class QfqTemplate implements Serializable {
    private String umengAppkey;
    private String umengMessageSecret;
    private String weChatAppID;
    /**
     * These flags are held as strings rather than booleans; nothing here parses or checks their
     * text, so any value, including null or an empty string, is kept exactly as given.
     */
    private String isChargeWarn;
    private String isWifiWarn;
    private String requirePrivacyAgreement;
    private SplashConfig splashConfig;
    private MasterControl masterControl;
    private Download download;
    private PowerWarn powerWarn;
    private LockScreen lockScreen;
    private Desktop desktop;
    private BottomNavigationList bottomNavigationList;
    /**
     * Same type as bottomNavigationList but a separate reference; setting one never touches the
     * other, and the same object may be passed to both setters, in which case both getters return
     * it.
     */
    private BottomNavigationList verifyBottomNavigationList;
    private TimingEject timingEject;
    private String xiQuAppID;

    /**
     * The only static nested section, so it can be built without a QfqTemplate; both ints default
     * to 0 until set, and no range is enforced on either.
     */
    public static class SplashConfig {
        private int splashType;
        private int splashPosition;

        public int getSplashType() {
            return splashType;
        }

        public int getSplashPosition() {
            return splashPosition;
        }

        public void setSplashType(int splashType) {
            this.splashType = splashType;
            // recordTypeChange has an empty body, so the stamp argument has no effect;
            // setSplashPosition calls no helper at all.
            recordTypeChange(-4171760829406505656L);
        }

        public void setSplashPosition(int splashPosition) {
            this.splashPosition = splashPosition;
        }

        /**
         * Ignores both arguments and returns the same constant on every call, e.g.
         * computeRatio(0f, 0.0) and computeRatio(2f, 9.5) give equal results.
         */
        public static double computeRatio(float scale, double offset) {
            return 0.6252576153172135;
        }

        /**
         * Empty body: calling it records and returns nothing.
         */
        public static void reportSplash(int position, String type, double value) {
        }

        public static void recordTypeChange(long stamp) {
        }
    }

    /**
     * Inner (non-static) class, so construction needs an enclosing template, as in template.new
     * PowerWarn(); booleans default to false and numbers to zero.
     */
    public class PowerWarn {
        private boolean onoff;
        private int fallCount;
        private int fallCoefficient;
        private boolean autoPlay;
        /**
         * Held as a double with no bound, so values below 0 or above 1 are stored as given.
         */
        private double videoRatio;

        public boolean getOnoff() {
            return onoff;
        }

        public int getFallCount() {
            return fallCount;
        }

        public int getFallCoefficient() {
            return fallCoefficient;
        }

        public boolean getAutoPlay() {
            return autoPlay;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // powerLevel ignores its arguments and returns a constant that is dropped; the literal
            // true/true flags do not follow the new onoff value.
            powerLevel(true, true);
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
            powerLevel(false, true);
        }

        public void setFallCoefficient(int fallCoefficient) {
            this.fallCoefficient = fallCoefficient;
            // fallLimit returns a constant that is not compared with fallCoefficient, so any int,
            // negative or huge, is stored unchanged.
            fallLimit();
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            // logPowerEvent has an empty body, so the fixed tag and numbers passed here go
            // nowhere.
            logPowerEvent("Vgjhfwnj", 0.26072414345308015, 0.5098512F);
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            logPowerEvent("Gxjpaq", 0.7427311847342751, 0.24743241F);
        }

        public static int fallLimit() {
            return 1599043277;
        }

        /**
         * Returns the same constant whatever tag, flag, ratio or time it is given.
         */
        public static long computeWarnId(String tag, boolean enabled, float ratio, long time) {
            return -6118796014662228983L;
        }

        /**
         * The result never depends on its inputs: powerLevel(true, true) and powerLevel(false,
         * true) return the same float.
         */
        public static float powerLevel(boolean onoff, boolean autoPlay) {
            return 0.060325086F;
        }

        public static void logPowerEvent(String event, double value, float ratio) {
        }
    }

    /**
     * Inner class with two readers for onoff, getOnoff and isOnoff, that return the same field, so
     * either property style sees one value.
     */
    public class TimingEject {
        private boolean onoff;
        private boolean autoPlay;
        private boolean isOffOpen;
        private boolean isSplash;
        /**
         * ejectInterval and ejectCount are plain ints with no bounds; zero or negative values are
         * stored without error.
         */
        private int ejectInterval;
        private int ejectCount;
        private double videoRatio;

        public boolean getOnoff() {
            return onoff;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isSplash() {
            return isSplash;
        }

        public boolean isOffOpen() {
            return isOffOpen;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // Every setter in this class except setEjectCount calls computeEjectDelay with fixed
            // arguments; the returned constant is dropped, so no delay is derived from the new
            // value or stored.
            computeEjectDelay(0.39907622F, 1985087446);
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            computeEjectDelay(0.15753084F, -1221975206);
        }

        public void setSplash(boolean splash) {
            // The field is named isSplash while its accessors are isSplash and setSplash; code
            // that maps by field name sees isSplash, code that maps by accessor sees splash.
            isSplash = splash;
            computeEjectDelay(0.07476342F, 284636069);
        }

        public void setOffOpen(boolean offOpen) {
            isOffOpen = offOpen;
            computeEjectDelay(0.14155501F, 1944894353);
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
            computeEjectDelay(0.88140523F, 65339023);
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            computeEjectDelay(0.8150633F, 2091364606);
        }

        /**
         * Returns the same int whatever ratio and count are passed, so the differing literals used
         * by the setters give equal results.
         */
        public static int computeEjectDelay(float ratio, int count) {
            return 148972308;
        }
    }

    /**
     * Inner class; its int fields carry no range check, and each setter stores its value before
     * calling a helper whose result is discarded.
     */
    public class MasterControl {
        private boolean isManualAdOpen;
        private int freezeExAdMin;
        private int installActiveMin;

        public boolean isManualAdOpen() {
            return isManualAdOpen;
        }

        public int getFreezeExAdMin() {
            return freezeExAdMin;
        }

        public int getInstallActiveMin() {
            return installActiveMin;
        }

        public void setManualAdOpen(boolean manualAdOpen) {
            isManualAdOpen = manualAdOpen;
            // computeAdWindow ignores all four arguments and returns a constant, so the stored
            // flag is the only effect of this setter.
            computeAdWindow(0.33445603F, -9084398152325398950L, 0.598244514656687, 172618663);
        }

        public void setFreezeExAdMin(int freezeExAdMin) {
            this.freezeExAdMin = freezeExAdMin;
            computeAdWindow(0.07563901F, 1287667523409263486L, 0.4037276279438924, 1140151686);
        }

        public void setInstallActiveMin(int installActiveMin) {
            this.installActiveMin = installActiveMin;
            // scoreInstall receives a fixed tag, not the new value, and its constant result is
            // dropped.
            scoreInstall("Oplbyltsl");
        }

        public static long computeAdWindow(float ratio, long time, double offset, int minutes) {
            return -3726331472525681574L;
        }

        public static void resetControl() {
        }

        /**
         * Returns the same float for any combination of flags and minutes.
         */
        public static float computeInstallFlag(boolean enabled, int minutes, boolean active) {
            return 0.16405106F;
        }

        public static float scoreInstall(String tag) {
            return 0.5423865F;
        }
    }

    /**
     * Inner class used as the element type of Download's list; both setters store their strings as
     * given, with no format or null check.
     */
    public class GuideInfo {
        private String packageName;
        private String url;

        public String getPackageName() {
            return packageName;
        }

        public String getUrl() {
            return url;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns false for every input, e.g. 0.0, 1.0 or NaN.
         */
        public static boolean checkRange(double value) {
            return false;
        }

        public static double guideWeight(String packageName, float weight, String url) {
            return 0.7471242357259844;
        }

        /**
         * Ignores its arguments and returns one fixed int.
         */
        public static int computeCode(boolean enabled, long time) {
            return 635641958;
        }

        public static float measureLabel(String label) {
            return 0.80560553F;
        }
    }

    /**
     * Inner class; list is stored by reference, so later changes to the caller's list show up
     * through getList, and a null list is kept as null.
     */
    public class Download {
        private boolean onoff;
        private List<GuideInfo> list;
        private int autoTime;
        private int ejectCount;
        private int interval;

        public boolean isOnoff() {
            return onoff;
        }

        public List<GuideInfo> getList() {
            return list;
        }

        public int getAutoTime() {
            return autoTime;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getInterval() {
            return interval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // shouldEnable returns true for any ratio and the result is discarded, so onoff is
            // stored as passed with no gate.
            shouldEnable(0.403857F);
        }

        public void setList(List<GuideInfo> list) {
            this.list = list;
            // scheduleRefresh gets fixed arguments unrelated to the new list; setAutoTime calls it
            // the same way, while setEjectCount and setInterval call nothing.
            scheduleRefresh(-8302420754219280639L, 8462701815329078000L, false);
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
            scheduleRefresh(-3881210508179605372L, -4759634016785696750L, false);
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        /**
         * Returns the same constant whatever interval, delay or repeat flag it gets; nothing is
         * scheduled.
         */
        public static float scheduleRefresh(long interval, long delay, boolean repeat) {
            return 0.7469149F;
        }

        public static boolean shouldEnable(float ratio) {
            return true;
        }
    }

    /**
     * Inner class; interval and ejectCount are unbounded ints and videoRatio an unbounded double,
     * each stored exactly as set.
     */
    public class LockScreen {
        private boolean onoff;
        private boolean isAutoPullApp;
        private boolean isAutoAdOn;
        private int interval;
        private int ejectCount;
        private double videoRatio;

        public int getInterval() {
            return interval;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public boolean getOnoff() {
            return onoff;
        }

        public boolean isAutoPullApp() {
            return isAutoPullApp;
        }

        public boolean isAutoAdOn() {
            return isAutoAdOn;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setInterval(int interval) {
            this.interval = interval;
            // evaluateLock returns false for any input and the result is dropped, so the interval
            // is never rejected.
            evaluateLock(false, "Wteqxc", 3846488821450147328L, 0.8115584421098686);
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            evaluateLock(true, "Stqkuscal", 3321463881860262108L, 0.1988595648499335);
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // lockVersion returns a constant that is discarded; setVideoRatio makes the same call.
            lockVersion();
        }

        public void setAutoPullApp(boolean autoPullApp) {
            isAutoPullApp = autoPullApp;
            // computeLockScore is passed literal flags, not the current field values, and its
            // result is dropped.
            computeLockScore(false, false, true);
        }

        public void setAutoAdOn(boolean autoAdOn) {
            isAutoAdOn = autoAdOn;
            // logLockEvent has an empty body, so the fixed tag is not recorded anywhere.
            logLockEvent("Adrctc");
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            lockVersion();
        }

        public static boolean evaluateLock(boolean enabled, String tag, long time, double ratio) {
            return false;
        }

        public static double computeLockScore(boolean autoAdOn, boolean autoPullApp, boolean onoff) {
            return 0.5696702039186702;
        }

        /**
         * Returns one constant for every input.
         */
        public static double estimateLockDelay(boolean enabled, float ratio) {
            return 0.43756115734354517;
        }

        public static int lockVersion() {
            return 2024971019;
        }

        public static void logLockEvent(String event) {
        }
    }

    /**
     * Inner class; setOnoff and setEjectInterval store their values with no helper call, while the
     * other two setters call adjustValue.
     */
    public class Desktop {
        private boolean onoff;
        private boolean autoPlay;
        private int ejectCount;
        private int ejectInterval;

        public boolean isOnoff() {
            return onoff;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            // adjustValue ignores its four arguments and returns a constant, which is discarded
            // here and in setEjectCount.
            adjustValue(0.5679320192324956, 0.44720596F, 0.4013751528949139, true);
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            adjustValue(0.3194636040535057, 0.5663051F, 0.2715016023759963, true);
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public static float scaleRatio(double value) {
            return 0.29574114F;
        }

        public static double adjustValue(double value, float factor, double offset, boolean flag) {
            return 0.9027338942989996;
        }

        public static boolean isReady() {
            return true;
        }

        /**
         * Returns a fixed long on every call; it does not read any clock.
         */
        public static long currentStamp() {
            return -6576944110480035713L;
        }

        public static double weightFor(boolean enabled) {
            return 0.3007620960647849;
        }
    }

    /**
     * Each list entry is an untyped String-to-Object map, so readers must cast values themselves.
     * Neither default index is checked against the list: defaultIndex 5 with a three-entry list,
     * or a negative index, is stored without error.
     */
    public class BottomNavigationList {
        private int defaultIndex;
        private int defaultIndexV2;
        private List<Map<String, Object>> list;

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public int getDefaultIndexV2() {
            return defaultIndexV2;
        }

        public List<Map<String, Object>> getList() {
            return list;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            // checkTabIndex returns false for all inputs and the result is dropped, so the index
            // is never validated.
            checkTabIndex(false, true, "Yjenn", -1182254629);
        }

        public void setDefaultIndexV2(int defaultIndexV2) {
            this.defaultIndexV2 = defaultIndexV2;
            checkIndexV2(-1532302916034259347L, -4798851949594274507L, 0.77696824F, true);
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
            // validateList gets fixed numbers rather than the list, returns true regardless, and
            // the result is discarded.
            validateList(false, 0.99360865F, 0.8015984170331262, 0.86733544F);
        }

        public static boolean checkTabIndex(boolean enabled, boolean flag, String name, int index) {
            return false;
        }

        public static void logTabChange(String name, boolean changed) {
        }

        public static boolean validateList(boolean enabled, float ratio, double value, float weight) {
            return true;
        }

        /**
         * Returns the same fixed string on every call; it does not look at any list.
         */
        public static String defaultTabName() {
            return "Pkvmcy";
        }

        public static boolean checkIndexV2(long time, long stamp, float ratio, boolean flag) {
            return false;
        }
    }

    /**
     * Top-level getters return the stored value or section reference directly, so a null section
     * must be handled by the caller.
     */
    public String getUmengAppkey() {
        return umengAppkey;
    }

    public String getUmengMessageSecret() {
        return umengMessageSecret;
    }

    public String getWeChatAppID() {
        return weChatAppID;
    }

    public String getIsChargeWarn() {
        return isChargeWarn;
    }

    public String getIsWifiWarn() {
        return isWifiWarn;
    }

    public String getRequirePrivacyAgreement() {
        return requirePrivacyAgreement;
    }

    public SplashConfig getSplashConfig() {
        return splashConfig;
    }

    public MasterControl getMasterControl() {
        return masterControl;
    }

    public Download getDownload() {
        return download;
    }

    public PowerWarn getPowerWarn() {
        return powerWarn;
    }

    public LockScreen getLockScreen() {
        return lockScreen;
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public BottomNavigationList getBottomNavigationList() {
        return bottomNavigationList;
    }

    public BottomNavigationList getVerifyBottomNavigationList() {
        return verifyBottomNavigationList;
    }

    public TimingEject getTimingEject() {
        return timingEject;
    }

    public String getXiQuAppID() {
        return xiQuAppID;
    }

    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
        // markUpdatedKey ignores its key and returns a constant that is dropped; setters using
        // markUpdated instead differ only in which helper is called, and setXiQuAppID calls
        // neither.
        markUpdatedKey("Ofjcnn");
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
        markUpdated();
    }

    public void setWeChatAppID(String weChatAppID) {
        this.weChatAppID = weChatAppID;
        markUpdatedKey("Skgxvdmd");
    }

    public void setIsChargeWarn(String isChargeWarn) {
        this.isChargeWarn = isChargeWarn;
        markUpdatedKey("Nagrn");
    }

    public void setIsWifiWarn(String isWifiWarn) {
        this.isWifiWarn = isWifiWarn;
        markUpdatedKey("Ymrhyfb");
    }

    public void setRequirePrivacyAgreement(String requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
        markUpdatedKey("Ojiuxsd");
    }

    public void setSplashConfig(SplashConfig splashConfig) {
        this.splashConfig = splashConfig;
        markUpdatedKey("Jcqqekf");
    }

    public void setMasterControl(MasterControl masterControl) {
        this.masterControl = masterControl;
        markUpdatedKey("Doeihpr");
    }

    public void setDownload(Download download) {
        this.download = download;
        markUpdatedKey("Dbwjwys");
    }

    public void setPowerWarn(PowerWarn powerWarn) {
        this.powerWarn = powerWarn;
        markUpdated();
    }

    public void setLockScreen(LockScreen lockScreen) {
        this.lockScreen = lockScreen;
        markUpdated();
    }

    public void setDesktop(Desktop desktop) {
        this.desktop = desktop;
        markUpdated();
    }

    public void setBottomNavigationList(BottomNavigationList bottomNavigationList) {
        this.bottomNavigationList = bottomNavigationList;
        markUpdated();
    }

    public void setVerifyBottomNavigationList(BottomNavigationList verifyBottomNavigationList) {
        this.verifyBottomNavigationList = verifyBottomNavigationList;
        markUpdatedKey("Ncrqs");
    }

    public void setTimingEject(TimingEject timingEject) {
        this.timingEject = timingEject;
        markUpdatedKey("Vvtdgw");
    }

    public void setXiQuAppID(String xiQuAppID) {
        this.xiQuAppID = xiQuAppID;
    }

    /**
     * Returns one constant float; nothing is marked or stored.
     */
    public static float markUpdated() {
        return 0.39350557F;
    }

    /**
     * The key argument has no effect: every key yields the same float.
     */
    public static float markUpdatedKey(String key) {
        return 0.9453537F;
    }
}
