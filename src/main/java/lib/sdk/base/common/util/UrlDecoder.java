/*
 * Signs a JSON request body in place. It drops any old _sign, writes the common keys and _ts, then
 * joins every non-empty key in sorted order as key=value& and stores the MD5 of that text with the
 * app's md5 appended as _sign.
 */
package lib.sdk.base.common.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lib.sdk.base.common.manager.AdManager;

/**
 * Signs request bodies: adds the common keys (_appid, _ch, _av, _sv, _token, _imei, _imei2; "" when
 * unknown), _ts (seconds) and _sign = md5 of the body's other non-empty keys sorted as "k=v&..."
 * followed by the app's md5 (QFQ_APP_MD5 / AppConfig).
 */
public class UrlDecoder {

    public static void signParams(JSONObject body) {
        try {
            // Removing _sign first keeps an old signature out of the signed text when the same
            // body is signed twice.
            body.remove("_sign");
            AdManager ad = AdManager.getInstance();
            Context context = ad.getContext();
            putCommon(body, "_appid", ad.getAppId());
            putCommon(body, "_ch", ad.getChannel());
            // Before init the context is null, so _av and _imei become "".
            putCommon(body, "_av", context == null ? null : AppLauncher.getAppVersion(context));
            putCommon(body, "_sv", ad.getSdkVersion());
            putCommon(body, "_token", ad.getToken());
            putCommon(body, "_imei", context == null ? null : AppLauncher.getImei(context));
            putCommon(body, "_imei2", ad.getImei2());
            // Stores seconds as text: 12345678 ms becomes "12345".
            body.put("_ts", String.valueOf(System.currentTimeMillis() / 1000));
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Keys sort by char code, so _appid comes before _ch, and all _ keys come before
            // lowercase keys.
            Collections.sort(keys);
            StringBuilder text = new StringBuilder();
            for (String key : keys) {
                // Empty values, including every unknown common key, are left out. For example, a
                // body {a:1, b:2} with only _ts set signs "_ts=12&a=1&b=2&" followed by the app
                // md5.
                if (body.optString(key).isEmpty()) {
                    continue;
                }
                // opt gives the stored value, so a nested object joins as its JSON text.
                text.append(key).append('=').append(body.opt(key)).append('&');
            }
            String secret = ad.getAppMd5();
            // When the app md5 is null, nothing is appended after the last &.
            body.put("_sign", md5(text + (secret == null ? "" : secret)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putCommon(JSONObject body, String key, String value) throws JSONException {
        // Null becomes "", so the key is always present in the body but left out of the signature.
        body.put(key, value == null ? "" : value);
    }

    public static void signInfoParams(JSONObject body) {
        // Uses exactly the same signing as signParams.
        signParams(body);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Writes two lowercase hex digits per byte, 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this only rewraps a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
