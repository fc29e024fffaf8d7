// Stand-in for WeChat's OAuth as the SDK's server uses it (path WeiXin/GetUserInfo): a code that
// WeChat issued when a user authorised the app is exchanged once for that user's profile.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeChatOAuth {
    private final StandInServer server;
    private final Map<String, String> codes = new HashMap<>();
    private int nextCode = 1;

    WeChatOAuth(StandInServer server) {
        this.server = server;
        server.route("WeiXin/GetUserInfo", this::userInfo);
    }

    /** What WeChat does when the WeChat user `account` authorises: a new one-time code. */
    public synchronized String issueCode(String account) {
        String code = "code" + nextCode++;
        codes.put(code, account);
        return code;
    }

    private Object userInfo(StandInServer.Request r) {
        if (!server.apps.containsKey(r.param("appId"))) {
            throw new StandInServer.Failure("应用不存在: " + r.param("appId"));
        }
        String account;
        synchronized (this) {
            account = codes.remove(r.param("code"));
        }
        if (account == null) {
            throw new StandInServer.Failure("invalid code");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("openid", "o_" + r.param("appId") + "_" + account);
        user.put("unionid", "u_" + account);
        user.put("nickname", account);
        // Sex, province, city, country and language are the same fixed values for every account,
        // whereas WeChat answers with each user's own profile.
        user.put("sex", 1);
        user.put("province", "Guangdong");
        user.put("city", "Shenzhen");
        user.put("headimgurl", "http://wx.qlogo.example/" + account + ".png");
        user.put("country", "CN");
        user.put("language", "zh_CN");
        return user;
    }
}
