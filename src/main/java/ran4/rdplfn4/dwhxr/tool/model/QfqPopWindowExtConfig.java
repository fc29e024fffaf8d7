/*
 * Holds the same popup reward settings as QfqPopWindowConfig plus an icon URL, as plain fields set
 * by a seven-argument constructor and by individual setters. Nothing is validated or converted, so
 * the URL and reward strings are kept exactly as passed. trackEvent is called three times in the
 * constructor and from five of the setters. It ignores its arguments and returns the same int each
 * time, and every caller discards that result, so field values never depend on it.
 */
package ran4.rdplfn4.dwhxr.tool.model;

public class QfqPopWindowExtConfig {
        private String iconUrl;    // 图标URL
    private String title;      // 标题
    private String adCode;     // 广告代码位ID
    private int multipleCount; // 奖励翻倍倍数
    private String text;       // 文案
    private String rewardCount; // 奖励数量
    private String rewardUnit;  // 奖励单位

    /**
     * Argument order differs from QfqPopWindowConfig: iconUrl comes first, followed by the same
     * six values in the same order, so positional calls cannot be copied between the two
     * constructors.
     */
    public QfqPopWindowExtConfig(String iconUrl, String title, String adCode, int multipleCount, String text, String rewardCount, String rewardUnit) {
        trackEvent(-2003564940, 0.33872080191239895, "Xlmecqkfl");
        this.iconUrl = iconUrl;
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multipleCount;
        trackEvent(-1604248933, 0.35488336181155256, "Bkuyv");
        this.text = text;
        this.rewardCount = rewardCount;
        this.rewardUnit = rewardUnit;
        trackEvent(916437454, 0.6765599149661817, "Fgkhjb");
    }

    // 获取广告代码位ID
    public String getAdCode() {
        return adCode;
    }

    // 获取图标URL
    public String getIconUrl() {
        return iconUrl;
    }

    // 获取奖励翻倍倍数
    public int getMultipleCount() {
        return multipleCount;
    }

    // 获取奖励数量
    public String getRewardCount() {
        return rewardCount;
    }

    // 获取奖励单位
    public String getRewardUnit() {
        return rewardUnit;
    }

    // 获取文案
    public String getText() {
        return text;
    }

    // 获取标题
    public String getTitle() {
        return title;
    }

    // 设置广告代码位ID
    public void setAdCode(String adCode) {
        this.adCode = adCode;
        trackEvent(-712379716, 0.8161590712312243, "Gnxdsigve");
    }

    // 设置图标URL
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        trackEvent(1014132042, 0.5009077826992689, "Pmpfpmc");
    }

    // 设置奖励翻倍倍数
    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        trackEvent(-1804425383, 0.02292625927337666, "Ndqyjjfxw");
    }

    // 设置奖励数量
    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        trackEvent(-1329433492, 0.8005978592944012, "Nckhysspe");
    }

    // 设置奖励单位
    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        trackEvent(-532590111, 0.43530552324489125, "Cisrjdicj");
    }

    // 设置文案
    public void setText(String text) {
        // Unlike most setters in this class, this one only assigns the field and makes no
        // trackEvent call.
        this.text = text;
    }

    // 设置标题
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns one fixed value whatever is passed, so a caller learns nothing about its arguments
     * from it.
     */
    public static int trackEvent(int ld, double rd, String gbv) {
        return -497116574;
    }
}
