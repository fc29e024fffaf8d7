/*
 * Holds a user's id, registration date, coin count and new-member flag as serializable state.
 * Setters store their values as given and some then call static helpers that return fixed values
 * or do nothing, with each result discarded.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;
import java.util.Date;

public class QfqUserInfo implements Serializable {
    private String id;
    /**
     * 注册时间
     */
    private Date registTime;
    /**
     * 当前的金币数
     */
    private int coin;
    /**
     * Defaults to false; setNewMember stores the flag with no helper call.
     */
    private boolean isNewMember;

    /**
     * 获取当前的金币数
     */
    public int getCoin() {
        return coin;
    }

    /**
     * 设置当前金币数
     */
    public void setCoin(int coin) {
        // No lower bound: a negative coin count, e.g. -5, is stored unchanged.
        this.coin = coin;
        // shouldUpdateCoin returns false for any ratio, but the result is ignored, so the
        // assignment above always takes effect.
        shouldUpdateCoin(0.21822381F);
    }

    /**
     * 获取用户的id
     */
    public String getId() {
        return id;
    }

    /**
     * 设置用户的id
     */
    public void setId(String id) {
        this.id = id;
        // refreshProfile has an empty body; setRegistTime makes the same call.
        refreshProfile();
    }

    /**
     * Returns the Date held by reference, so mutating it, or the Date passed to setRegistTime,
     * changes this object's registration time.
     */
    public Date getRegistTime() {
        return registTime;
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
        refreshProfile();
    }

    public boolean isNewMember() {
        return isNewMember;
    }

    public void setNewMember(boolean newMember) {
        isNewMember = newMember;
    }

    /**
     * Returns false for every combination of coin, id and ratios.
     */
    public static boolean checkProfileCoin(int coin, String id, double ratio, double value) {
        return false;
    }

    public static boolean shouldUpdateCoin(float ratio) {
        return false;
    }

    public static void refreshProfile() {
    }

    /**
     * Returns the same double whatever flag and name are passed.
     */
    public static double computeProfileScore(boolean flag, String name) {
        return 0.5579713730090624;
    }

    public static double registerWeight() {
        return 0.42430180611657076;
    }
}
