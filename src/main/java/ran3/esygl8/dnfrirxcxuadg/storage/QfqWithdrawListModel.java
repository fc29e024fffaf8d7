package ran3.esygl8.dnfrirxcxuadg.storage;

import java.util.List;

/**
 * Withdrawal options plus the wechat and todayVideoTime fields. Static helpers return constants.
 */
public class QfqWithdrawListModel {
    public List<QfqWithdrawModel> list;
    public int wechat;
    public int todayVideoTime;

    public static int computeListCode(long stamp, String label, String tag) {
        return 166801848;
    }

    public static long computeListTotal(boolean enabled, long stamp) {
        return 5543496881087149056L;
    }
}
