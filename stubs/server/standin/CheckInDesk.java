// Stand-in for the server's home settings and check-in (paths Home/Setting, Home/Checkin,
// Charge/MultipleDo): each user's check-in streak and day, coins added to the user, a doubling
// key per check-in that pays once. `options` holds the app's switches that the settings carry.
package standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckInDesk {
    public static final List<Integer> COINS = Arrays.asList(100, 200, 300, 400, 500, 600, 1000);
    public final Map<String, Object> options = new LinkedHashMap<>();
    private final Map<Object, int[]> streaks = new HashMap<>(); // user id -> {day, epoch day of last check-in, times}
    private final Map<String, Object[]> keys = new HashMap<>(); // doubling key -> {user id, coin}
    private int nextKey = 1;

    CheckInDesk(StandInServer server) {
        options.put("checkinIsOpen", true);
        options.put("isDisplayRPBtn", true);
        options.put("checkinCloseAble", 1);
        options.put("ischeckin", true);
        options.put("isautocheckin", false);
        options.put("checkinFromGeneral", 50);
        options.put("firstReward", 3000);
        options.put("isAutoGetVideo", false);
        server.route("Home/Setting", this::setting);
        server.route("Home/Checkin", this::checkIn);
        server.route("Charge/MultipleDo", this::multiple);
    }

    /** Adds coins to the user and puts the account's coin and cash into the answer's ext. */
    public static void addCoins(StandInServer.Request r, Map<String, Object> user, int coin) {
        int total = ((Number) user.get("coin")).intValue() + coin;
        user.put("coin", total);
        r.ext.put("coin", total);
        r.ext.put("cash", total / 10000.0);
    }

    private int[] streak(Map<String, Object> user) {
        return streaks.computeIfAbsent(user.get("id"), id -> new int[]{0, Integer.MIN_VALUE, 0});
    }

    /** Today's day of the 7-day cycle: the streak's day once checked in, else the day after it (or day 1 after a gap). */
    private static int today(int[] s) {
        long today = LocalDate.now().toEpochDay();
        return s[1] == today ? s[0] : s[1] == today - 1 ? s[0] % 7 + 1 : 1;
    }

    private Object setting(StandInServer.Request r) {
        int[] s = streak(r.user());
        boolean done = s[1] == LocalDate.now().toEpochDay();
        Map<String, Object> model = new LinkedHashMap<>(options);
        model.put("checkinKeepDays", today(s));
        model.put("checkinCoinList", COINS);
        model.put("checkinRemain", done ? 0 : 1);
        model.put("checkinCountdown", done ? 86400 - LocalTime.now().toSecondOfDay() : 0);
        model.put("checkinTimes", s[2]);
        return model;
    }

    private Object checkIn(StandInServer.Request r) {
        Map<String, Object> user = r.user();
        int[] s = streak(user);
        if (s[1] == LocalDate.now().toEpochDay()) {
            throw new StandInServer.Failure("今天已经签到过了，明天再来吧");
        }
        boolean packet = number(r, "checkinType") == 1;
        if (packet && (r.param("adcode") == null || r.param("adcode").isEmpty())) {
            throw new StandInServer.Failure("请先观看视频");
        }
        int day = today(s);
        s[0] = day;
        s[1] = (int) LocalDate.now().toEpochDay();
        s[2]++;
        int coin = packet ? COINS.get(day - 1) : ((Number) options.get("checkinFromGeneral")).intValue();
        addCoins(r, user, coin);
        String key = "m" + nextKey++;
        keys.put(key, new Object[]{user.get("id"), coin});
        Map<String, Object> multiple = new LinkedHashMap<>();
        multiple.put("mutiple", 1);
        multiple.put("key", key);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("coin", coin);
        model.put("mutiple", multiple);
        return model;
    }

    /** Pays a check-in's reward once more (mutiple 1) for its key, once. */
    private Object multiple(StandInServer.Request r) {
        Map<String, Object> user = r.user();
        Object[] entry = keys.get(r.param("code"));
        if (entry == null || !entry[0].equals(user.get("id"))) {
            throw new StandInServer.Failure("翻倍奖励已领取");
        }
        keys.remove(r.param("code"));
        addCoins(r, user, (Integer) entry[1]);
        return Map.of("coin", entry[1]);
    }

    private static int number(StandInServer.Request r, String key) {
        String value = r.param(key);
        return value == null ? 0 : (int) Double.parseDouble(value);
    }
}
