/*
 * Callers fill it through setters, then hand it on as a PopWindowConfig whose template type is
 * always 0. Nothing is checked, so unset fields keep Java defaults: an unset rewardAmount gives
 * rewardCount "+0".
 */
package service.lib.core.ad;

import org.json.JSONException;
import org.json.JSONObject;

import adapi.base.common.callback.PopWindowConfig;

/**
 * A reward pop window: ad code, reward amount and name, extra coin text, and the data its buttons
 * report (popWindowConfig). toString() gives the popup JSON; click mode and auto show are kept as
 * set, the pop window always shows its ad.
 */
public class AdRequestOptions implements PopWindowConfig {
    private String codeId;
    private int clickMode;
    private String popWindowConfig;
    private boolean autoShow;
    private int rewardAmount;
    private String rewardName;
    private String extraText;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    public void setPopWindowConfig(String popWindowConfig) {
        this.popWindowConfig = popWindowConfig;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public String toString() {
        // Both buttons carry the same popWindowConfig as their data; rewardAmount 30 gives "+30".
        // org.json's put drops a key whose value is null, so an unset rewardName, extraText,
        // codeId or popWindowConfig leaves that key out of the text.
        try {
            return new JSONObject().put("title", "恭喜获得").put("hasReward", 1)
                    .put("rewardCount", "+" + rewardAmount).put("rewardUnit", rewardName)
                    .put("coinDesc", extraText).put("adCode", codeId)
                    .put("topButtonInfo", new JSONObject().put("text", "开心收下").put("data", popWindowConfig))
                    .put("closeButton", new JSONObject().put("visible", 1).put("time", 3).put("data", popWindowConfig))
                    .toString();
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep toString's signature.
            throw new IllegalStateException(e);
        }
    }
}
