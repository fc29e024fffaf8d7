// Stand-in server paths of the reward dialogs, the float packet and the wallet packet: awards for a
// watched video (each video's adcode pays once), the A/B switches and the withdraw list.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RewardRoutes {
    private final Set<String> paidAdcodes = new HashSet<>();

    RewardRoutes(StandInServer server) {
        server.route("api/hong-bao-withdraw/sign-award", r -> award(r, 200));
        server.route("api/hong-bao-withdraw/my-wallet-award", r -> award(r, 50));
        server.route("api/hong-bao-withdraw/award-float-hong-bao", r -> award(r, 88));
        server.route("api/hong-bao-withdraw/first-award", r -> {
            Map<String, Object> user = r.user();
            if (user.put("firstAwarded", true) != null) {
                throw new StandInServer.Failure("新人奖励已领取");
            }
            return pay(r, user, 1000);
        });
        server.route("v1/abtest", r -> Map.of("showFloatPacket", true, "maxPacketTimes", 3));
        server.route("api/hong-bao-withdraw/withdraw-list", this::withdrawList);
    }

    private Object award(StandInServer.Request r, int coin) {
        Map<String, Object> user = r.user();
        String adcode = r.param("adcode");
        if (adcode == null || adcode.isEmpty() || !paidAdcodes.add(adcode)) {
            throw new StandInServer.Failure("视频未看完或奖励已领取");
        }
        return pay(r, user, coin);
    }

    /** Adds the coins and one video of today to the user; ext carries the new balance. */
    private static Object pay(StandInServer.Request r, Map<String, Object> user, int coin) {
        CheckInDesk.addCoins(r, user, coin);
        user.put("videos", videosToday(user) + 1);
        user.put("videoDay", LocalDate.now().toString());
        return Map.of("coin", coin);
    }

    private static int videosToday(Map<String, Object> user) {
        return LocalDate.now().toString().equals(user.get("videoDay")) ? (Integer) user.get("videos") : 0;
    }

    /**
     * Withdraw options of 0.3, 1 and 5 yuan, each open after 1, 3 and 10 videos of the day;
     * todayVideoTime is what is left of the day's 10 videos; ext carries the user's balance.
     */
    private Object withdrawList(StandInServer.Request r) {
        Map<String, Object> user = r.user();
        int videos = videosToday(user);
        List<Map<String, Object>> list = new ArrayList<>();
        int[][] items = {{3000, 1}, {10000, 3}, {50000, 10}};
        for (int[] item : items) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("coin", item[0]);
            option.put("message", "今天看满" + item[1] + "个视频即可提现");
            option.put("status", 0);
            option.put("isMeetViewCount", videos >= item[1]);
            list.add(option);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("list", list);
        model.put("wechat", user.get("wechatBound"));
        model.put("todayVideoTime", Math.max(0, 10 - videos));
        r.ext.put("coin", user.get("coin"));
        r.ext.put("cash", ((Number) user.get("coin")).intValue() / 10000.0);
        return model;
    }
}
