/*
 * Holds the settings for a reward popup: title, ad code slot id, reward multiplier, body text, and
 * reward amount with its unit. All are set in the constructor and can be changed through setters.
 * Values are stored as given, with no parsing or checks, so null or empty strings pass through
 * unchanged. The checkState and confirmState calls made from the constructor and some setters
 * ignore their arguments and return a constant. Their results are discarded, so they never alter
 * any field.
 */
package ran4.rdplfn4.dwhxr.tool.model;

public class QfqPopWindowConfig {
    private String title;       // 标题
    private String adCode;      // 广告代码位id
    /**
     * Kept as an int while rewardCount is a String; nothing in this class multiplies the reward
     * amount by it.
     */
    private int multipleCount;  // 奖励翻倍
    private String text;        // 文案
    private String rewardCount; // 奖励数量
    private String rewardUnit;  // 奖励单位

    public QfqPopWindowConfig(String title, String adCode, int multipleCount, String text, String rewardCount, String rewardUnit) {
        checkState("Xiobbir", 0.38970494f);
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multipleCount;
        this.text = text;
        checkState("Ykfgshuoh", 0.57971704f);
        this.rewardCount = rewardCount;
        this.rewardUnit = rewardUnit;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getMultipleCount() {
        return multipleCount;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
        confirmState(0.44580668f, 0.48982388f);
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        checkState("Rmilcpk", 0.80895156f);
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        checkState("Tyjvjcmhv", 0.20590162f);
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        confirmState(0.5640824f, 0.1286012f);
    }

    public void setText(String text) {
        this.text = text;
        confirmState(0.93401307f, 0.75869286f);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static boolean checkState(String errorCode, float workload) {
        return false;
    }

    public static boolean confirmState(float errorCode, float reason) {
        return true;
    }
}
