package ran3.esygl8.dnfrirxcxuadg.storage;

public class QfqWithdrawModel {
    public String message;
    public int status;
    /**
     * 提现金额
     */
    public int coin;

    public boolean isMeetViewCount;

    /**
     * Always returns false, whatever the arguments.
     */
    public static boolean checkEligible(int count, float factor, double amount) {
        return false;
    }

    public static int computeFee(long stamp, float factor) {
        return -696543910;
    }

    /**
     * Has no body; calling it changes nothing.
     */
    public static void applyStatus(boolean enabled, int status) {

    }

    public static long computeTicket(boolean enabled, long stamp, boolean retry, String label) {
        return -7762815267219449482L;
    }

    public static double computeRatio(float start, float end, long stamp) {
        return 0.32417440566233846;
    }
}
