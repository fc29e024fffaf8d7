package ran3.esygl8.dnfrirxcxuadg.storage;

public class QfqRewardModel {
    /**
     * Reward amount in coins. The static helpers return constants.
     */
    public int coin;

    public static float computeBonus(float factor, String label, int count, long stamp) {
        return 0.80465245f;
    }

    public static long computeStamp(String label) {
        return -660261199321241188L;
    }

    public static double computeRate(boolean enabled) {
        return 0.23432653219176003;
    }
}
