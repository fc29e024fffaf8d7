// Stand-in for the server's withdrawal steps: whether a withdrawal needs a captcha (1 yuan and up),
// the captcha (an SVG of a 4-digit code the server keeps per user, one check each), the withdrawal
// (coins taken from the user, refused when short) and the user's withdraw records, newest first.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WithdrawDesk {
    private final Map<Object, String> codes = new HashMap<>(); // user id -> captcha code
    private final Map<Object, List<Map<String, String>>> records = new HashMap<>(); // user id -> records
    private final Random random = new Random();

    WithdrawDesk(StandInServer server) {
        server.route("api/hong-bao-withdraw/verification-code",
                r -> Map.of("isNeedVerificationCode", coin(r) >= 10000));
        server.route("Vipc/GetVerifyCode", this::captcha);
        server.route("Vipc/Verify", r -> Map.of("ok", r.param("code") != null && r.param("code").equals(codes.remove(r.user().get("id")))));
        server.route("Withdraw/Withdraw", this::withdraw);
        server.route("api/hong-bao-withdraw/withdraw-detail",
                r -> Map.of("list", records.getOrDefault(r.user().get("id"), List.of())));
    }

    /** The captcha code the user was last given (null once checked). */
    public String code(Map<String, Object> user) {
        return codes.get(user.get("id"));
    }

    private static int coin(StandInServer.Request r) {
        return (int) Double.parseDouble(r.param("coin"));
    }

    private Object captcha(StandInServer.Request r) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(r.user().get("id"), code);
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"48\">"
                + "<text x=\"20\" y=\"34\" font-size=\"28\">" + code + "</text></svg>";
        return Map.of("base64", "data:image/svg+xml;base64," + Base64.getEncoder().encodeToString(svg.getBytes(StandardCharsets.UTF_8)));
    }

    private Object withdraw(StandInServer.Request r) {
        Map<String, Object> user = r.user();
        int coin = coin(r);
        if (coin <= 0 || ((Number) user.get("coin")).intValue() < coin) {
            throw new StandInServer.Failure("金币余额不足");
        }
        CheckInDesk.addCoins(r, user, -coin);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("text", "提现" + coin / 10000.0 + "元");
        record.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        record.put("status", "审核中");
        records.computeIfAbsent(user.get("id"), id -> new ArrayList<>()).add(0, record);
        return null;
    }
}
