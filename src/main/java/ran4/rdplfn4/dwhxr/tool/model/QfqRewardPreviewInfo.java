/*
 * Serializable entry in a reward preview list that pairs a coin amount with a string id. Setters
 * store values as given and call validateRecord, which ignores its arguments and always returns
 * true; both setters discard that result.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;

public class QfqRewardPreviewInfo implements Serializable {

    /**
     * Defaults to 0 until setCoin is called.
     */
    private int coin;
    private String id;

    public int getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        validateRecord(912340176, -6369995071586910459L, 0.31916624f, 1977546519);
    }

    public void setId(String id) {
        this.id = id;
        validateRecord(-1083943069, -151065965052874145L, 0.106866f, 211829755);
    }

    public static boolean validateRecord(int r, long es, float e, int i) {
        return true;
    }

    public static boolean isActive(float pro, long rep) {
        return true;
    }

    public static void logInfo(double n, String info, boolean b) {
    }

    public static double measureScore(String beta, boolean iter) {
        return 0.08819765186092599;
    }
}
