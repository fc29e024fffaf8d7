package ran3.esygl8.dnfrirxcxuadg.storage;

public class QfqRewardModel {
    /**
     * Reward amount in coins.
     */
    public int coin;
}
