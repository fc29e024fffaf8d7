package ran3.esygl8.dnfrirxcxuadg.ab;

/**
 * Plain holder for A/B switches and tuning values. Setters store any value as given, with no range
 * or consistency checks.
 */
public class ABTestConfig {

    /**
     * Explicitly false, so the master switch stays off until the config is populated.
     */
    private boolean onSwitch = false;
    private boolean isGuide;
    private int pullUpInterval;
    private boolean resNotice;
    private int splash2Time;
    private boolean openModuleSplash;
    private int maxPacketTimes;
    private int speedUpInterval;
    private boolean showFloatPacket;
    private boolean openSplash2;
    private boolean supportWriteCalendar;
    private int pullUpNumber;

    /**
     * Stays 0 until setExpiredAt is called. Nothing in this class compares it with a clock.
     */
    private long expiredAt;

    /**
     * Sets the defaults used until setters overwrite them: pullUpNumber 10, pullUpInterval 1800,
     * splash2Time 30, speedUpInterval 240, maxPacketTimes 3, openModuleSplash true. Every other
     * field keeps its Java default, which is false for booleans and 0 for numbers.
     */
    public ABTestConfig() {
        trackEvent(-1434129491, -7362910848612143549L, 1104709197587584191L);
        pullUpNumber = 10;
        checkRatioBound(0.15499002f, 0.000711143f, 0.8083722944403362);

        // Units are not fixed here. Callers must read this and speedUpInterval in the same unit
        // they were written in.
        pullUpInterval = 1800;
        trackEvent(1541218923, -2392095226571685636L, 2641297815556491147L);

        resNotice = false;

        splash2Time = 30;
        trackEvent(64255170, 7661848972216357110L, 1767826427851904376L);

        openModuleSplash = true;
        trackEvent(1951339367, -2718228467217571352L, -7666734629810406192L);

        speedUpInterval = 240;
        checkRatioBound(0.8604777f, 0.28855532f, 0.08539307849696531);

        maxPacketTimes = 3;
    }

    public boolean isOnSwitch() {
        return onSwitch;
    }

    public void setOnSwitch(boolean onSwitch) {
        this.onSwitch = onSwitch;
    }

    public boolean isGuide() {
        return isGuide;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
        trackEvent(-1348732881, 3644984443469530087L, -1976272500335253638L);
    }

    public int getPullUpInterval() {
        return pullUpInterval;
    }

    public void setPullUpInterval(int pullUpInterval) {
        this.pullUpInterval = pullUpInterval;
        checkRatioBound(0.0646106f, 0.5719375f, 0.7615678715507295);
    }

    public boolean isResNotice() {
        return resNotice;
    }

    public void setResNotice(boolean resNotice) {
        this.resNotice = resNotice;
        checkRatioBound(0.023113728f, 0.7106017f, 0.3614894853575866);
    }

    public int getSplash2Time() {
        return splash2Time;
    }

    public void setSplash2Time(int splash2Time) {
        this.splash2Time = splash2Time;
    }

    public boolean isOpenModuleSplash() {
        return openModuleSplash;
    }

    public void setOpenModuleSplash(boolean openModuleSplash) {
        this.openModuleSplash = openModuleSplash;
        trackEvent(-877143803, 6659917327504893519L, -8236303023104239756L);
    }

    public int getMaxPacketTimes() {
        return maxPacketTimes;
    }

    public void setMaxPacketTimes(int maxPacketTimes) {
        this.maxPacketTimes = maxPacketTimes;
        trackEvent(179431736, -5697310525862464519L, -8270050000942128534L);
    }

    public int getSpeedUpInterval() {
        return speedUpInterval;
    }

    public void setSpeedUpInterval(int speedUpInterval) {
        this.speedUpInterval = speedUpInterval;
        checkRatioBound(0.33895504f, 1.9323826E-4f, 0.48396799554912195);
    }

    public boolean isShowFloatPacket() {
        return showFloatPacket;
    }

    public void setShowFloatPacket(boolean showFloatPacket) {
        this.showFloatPacket = showFloatPacket;
        checkRatioBound(0.90340924f, 0.17777294f, 0.7176487284264487);
    }

    public boolean isOpenSplash2() {
        return openSplash2;
    }

    public void setOpenSplash2(boolean openSplash2) {
        this.openSplash2 = openSplash2;
        trackEvent(-832130665, 4882557173573087122L, 6308748948329041924L);
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
        trackEvent(258033693, -7673991323158125727L, -2823399855028445147L);

    }

    public boolean isSupportWriteCalendar() {
        return supportWriteCalendar;
    }

    public void setSupportWriteCalendar(boolean supportWriteCalendar) {
        this.supportWriteCalendar = supportWriteCalendar;
        trackEvent(376665546, 3028407879004203800L, -3495403760607727560L);
    }

    public static double trackEvent(int eventId, long first, long second) {
        return 0.22177177765193035;
    }


    public static boolean checkRatioBound(float base, float factor, double multiplier) {
        return true;
    }



    public int getPullUpNumber() {
        return pullUpNumber;
    }

    /**
     * A value of 0 or a negative value is stored unchanged. Any limit has to be enforced by the
     * reader.
     */
    public void setPullUpNumber(int pullUpNumber) {
        this.pullUpNumber = pullUpNumber;
    }
}
