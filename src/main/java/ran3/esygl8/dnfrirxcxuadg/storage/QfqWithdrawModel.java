/*
 * Public fields for one withdrawal option: a message, a status code, a coin amount and a
 * view-count flag.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

public class QfqWithdrawModel {
    public String message;
    public int status;
    /**
     * 提现金额
     */
    public int coin;

    public boolean isMeetViewCount;

    public static void applyStatus(boolean enabled, int status) {

    }
}
