/*
 * Holds one set of switches and numeric settings. The constructor gives them defaults, and the
 * getter/setter pairs read and replace them. No field depends on another, so setters can be called
 * in any order.
 */
package ran3.esygl8.dnfrirxcxuadg.ab;

public class ABTestConfig {

    /**
     * Only this boolean has an explicit initializer. isGuide, showFloatPacket, openSplash2 and
     * supportWriteCalendar keep the Java default false until set.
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
     * The constructor does not touch this field, so it stays 0 until setExpiredAt is called.
     * Nothing in this class compares it with a clock.
     */
    private long expiredAt;

    /**
     * Fills in every int field. Among the booleans, openModuleSplash is the only one that defaults
     * to true, and resNotice is set to false, which matches its Java default.
     */
    public ABTestConfig() {
        pullUpNumber = 10;

        pullUpInterval = 1800;

        resNotice = false;

        splash2Time = 30;

        openModuleSplash = true;

        speedUpInterval = 240;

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

    /**
     * Writes the field named isGuide, which is the field that isGuide() returns.
     */
    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public int getPullUpInterval() {
        return pullUpInterval;
    }

    public void setPullUpInterval(int pullUpInterval) {
        this.pullUpInterval = pullUpInterval;
    }

    public boolean isResNotice() {
        return resNotice;
    }

    public void setResNotice(boolean resNotice) {
        this.resNotice = resNotice;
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
    }

    public int getMaxPacketTimes() {
        return maxPacketTimes;
    }

    public void setMaxPacketTimes(int maxPacketTimes) {
        this.maxPacketTimes = maxPacketTimes;
    }

    public int getSpeedUpInterval() {
        return speedUpInterval;
    }

    public void setSpeedUpInterval(int speedUpInterval) {
        this.speedUpInterval = speedUpInterval;
    }

    public boolean isShowFloatPacket() {
        return showFloatPacket;
    }

    public void setShowFloatPacket(boolean showFloatPacket) {
        this.showFloatPacket = showFloatPacket;
    }

    public boolean isOpenSplash2() {
        return openSplash2;
    }

    public void setOpenSplash2(boolean openSplash2) {
        this.openSplash2 = openSplash2;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public boolean isSupportWriteCalendar() {
        return supportWriteCalendar;
    }

    public void setSupportWriteCalendar(boolean supportWriteCalendar) {
        this.supportWriteCalendar = supportWriteCalendar;
    }



    /**
     * Defaults to 10 through the constructor rather than through a field initializer.
     */
    public int getPullUpNumber() {
        return pullUpNumber;
    }

    public void setPullUpNumber(int pullUpNumber) {
        this.pullUpNumber = pullUpNumber;
    }
}
