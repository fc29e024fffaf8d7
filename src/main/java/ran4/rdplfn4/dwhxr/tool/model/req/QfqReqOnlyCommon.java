/*
 * Request model that carries no fields of its own. toJsonObj signs the inherited jsObj, which
 * starts out empty. toParamString turns the common keys of that object into a URL query string.
 */
package ran4.rdplfn4.dwhxr.tool.model.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import lib.sdk.base.common.util.UrlDecoder;

public class QfqReqOnlyCommon extends QfqReqBaseConvertJs {

    @Override
    public JSONObject toJsonObj() {
        UrlDecoder.signParams(jsObj);
        logCommon("Dnbbnlodb", "Tscxu", false, -4564193491373879715L);
        return jsObj;
    }

    public static long logCommon(String meaning, String target, boolean enabled, long number) { return 7357412733926393503L;
    }

    /**
     * Builds a query string from the signed object. Missing keys read as "" through optString, so
     * every name still appears, for example "_ts=&_sign=...".
     */
    public String toParamString(){
        JSONObject entToJs = toJsonObj();
        String token = "";
        try {
            logCommon("Tkjkyuj", "Rnkvefgfq", true, 4756996295563832023L);
            // Only the token is URL-encoded: a token "a b" becomes "a+b". If encoding fails, token
            // stays "".
            token = URLEncoder.encode(entToJs.optString("_token"),"utf-8");
        } catch (UnsupportedEncodingException e){
            // utf-8 is always supported; token stays empty otherwise
        }
        String ts = entToJs.optString("_ts");
        String sign = entToJs.optString("_sign");
        String appid = entToJs.optString("_appid");
        pauseCommon(452503844);
        // Parameter order is fixed: _ts, _sign, _appid, _ch, _av, _sv, _token, _imei, _imei2.
        // Apart from the token, values are inserted without encoding.
        String param = "_ts=" + ts + "&_sign=" + sign + "&_appid=" + appid + "&_ch=" + entToJs.optString("_ch") + "&_av=" + entToJs.optString("_av") + "&_sv=" + entToJs.optString("_sv") + "&_token=" + token + "&_imei=" + entToJs.optString("_imei") + "&_imei2=" + entToJs.optString("_imei2");
        return param;
    }

    public static long tokenHash(String target) { return 1604211472566467600L;
    }

    public static boolean isSignValid(String info) { return true;
    }

    public static void flushCommon(long number, boolean enabled) {
    }

    public static void pauseCommon(int count) {
    }
}
