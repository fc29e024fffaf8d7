/*
 * Mutable settings container for sign-in state, a first home module, display toggles and a notice
 * list, with one getter and one setter per field. Primitive fields stay false or zero until
 * assigned, and both lists stay null until their setter runs. List getters return the stored list
 * itself and list setters keep the caller's list, so this model and its callers share one mutable
 * list.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

import java.util.List;

/**
 * Home-screen settings. Setters only assign their field.
 */
public class QfqHomeSettingModel {

    /**
     * Read through isIscheckin and written through setIscheckin; false until set.
     */
    private boolean ischeckin;
    /** 记录是否自动签到 **/
    private boolean isautocheckin;
    /**
     * Elements are boxed Integer values; a null element throws NullPointerException when unboxed
     * into an int.
     */
    private List<Integer> checkinCoinList;
    /** 签到次数 **/
    private int checkinTimes;
    private int checkinCountdown;
    /** 累计签到天数 **/
    private int checkinKeepDays;
    /** 是否开启签到 **/
    private boolean checkinIsOpen;
    /** 签到可关闭开关 **/
    private int checkinCloseAble;
    /** 剩余签到 **/
    private int checkinRemain;
    private int checkinFromGeneral;
    /** 首页第一个模块 标题 **/
    private String firstTitle;
    /** 首页第一个模块 金额 **/
    private int firstReward;
    private int firstCountdown;
    private int firstStatus;
    /** 是否自动获取视频数据 **/
    private boolean isAutoGetVideo;
    /** 是否弹出弹窗 **/
    private boolean isAutoEjectWindow;
    /** 是否显示红包按钮 **/
    private boolean isDisplayRPBtn;
    /** 公告列表 **/
    private List<QfqNoticeModel> noticeList;

    public int getCheckinCloseAble() {
        return checkinCloseAble;
    }

    /**
     * Null until setCheckinCoinList is called, so check for null before iterating.
     */
    public List<Integer> getCheckinCoinList() {
        return checkinCoinList;
    }

    public int getCheckinCountdown() {
        return checkinCountdown;
    }

    public int getCheckinFromGeneral() {
        return checkinFromGeneral;
    }

    public int getCheckinKeepDays() {
        return checkinKeepDays;
    }

    public int getCheckinRemain() {
        return checkinRemain;
    }

    public int getCheckinTimes() {
        return checkinTimes;
    }

    public int getFirstCountdown() {
        return firstCountdown;
    }

    public int getFirstReward() {
        return firstReward;
    }

    public int getFirstStatus() {
        return firstStatus;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    /**
     * Each element is a QfqNoticeModel name and value pair; the list is null until setNoticeList
     * runs.
     */
    public List<QfqNoticeModel> getNoticeList() {
        return noticeList;
    }

    /**
     * Together with setAutoEjectWindow, JavaBeans naming yields a property called autoEjectWindow
     * while the field itself is isAutoEjectWindow; the same holds for isAutoGetVideo and
     * isDisplayRPBtn.
     */
    public boolean isAutoEjectWindow() {
        return isAutoEjectWindow;
    }

    public boolean isAutoGetVideo() {
        return isAutoGetVideo;
    }

    public boolean isCheckinIsOpen() {
        return checkinIsOpen;
    }

    public boolean isDisplayRPBtn() {
        return isDisplayRPBtn;
    }

    /**
     * The field is already named isautocheckin, so the bean property derived from this getter is
     * isautocheckin.
     */
    public boolean isIsautocheckin() {
        return isautocheckin;
    }

    public boolean isIscheckin() {
        return ischeckin;
    }

    public void setAutoEjectWindow(boolean isAutoEjectWindow) {
        this.isAutoEjectWindow = isAutoEjectWindow;
    }

    public void setAutoGetVideo(boolean isAutoGetVideo) {
        this.isAutoGetVideo = isAutoGetVideo;
    }

    public void setCheckinCloseAble(int checkinCloseAble) {
        this.checkinCloseAble = checkinCloseAble;
    }

    public void setCheckinCoinList(List<Integer> checkinCoinList) {
        this.checkinCoinList = checkinCoinList;
    }

    public void setCheckinCountdown(int checkinCountdown) {
        this.checkinCountdown = checkinCountdown;
    }

    public void setCheckinFromGeneral(int checkinFromGeneral) {
        this.checkinFromGeneral = checkinFromGeneral;
    }

    public void setCheckinIsOpen(boolean checkinIsOpen) {
        this.checkinIsOpen = checkinIsOpen;
    }

    public void setCheckinKeepDays(int checkinKeepDays) {
        this.checkinKeepDays = checkinKeepDays;
    }

    public void setCheckinRemain(int checkinRemain) {
        this.checkinRemain = checkinRemain;
    }

    public void setCheckinTimes(int checkinTimes) {
        this.checkinTimes = checkinTimes;
    }

    public void setDisplayRPBtn(boolean isDisplayRPBtn) {
        this.isDisplayRPBtn = isDisplayRPBtn;
    }

    public void setFirstCountdown(int firstCountdown) {
        this.firstCountdown = firstCountdown;
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public void setIsautocheckin(boolean isautocheckin) {
        this.isautocheckin = isautocheckin;
    }

    public void setIscheckin(boolean ischeckin) {
        this.ischeckin = ischeckin;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show
     * through getNoticeList.
     */
    public void setNoticeList(List<QfqNoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Static nested, so instances are created without an enclosing QfqHomeSettingModel; each one
     * holds a name string and a value string, both null until set.
     */
    public static class QfqNoticeModel {
        private String name;
        private String value;

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
