package ran3.esygl8.dnfrirxcxuadg.storage;

import java.util.List;

/**
 * Withdrawal options plus the wechat and todayVideoTime fields.
 */
public class QfqWithdrawListModel {
    public List<QfqWithdrawModel> list;
    public int wechat;
    public int todayVideoTime;
}
