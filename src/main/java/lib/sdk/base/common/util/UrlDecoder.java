package lib.sdk.base.common.util;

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
 * Signs request bodies: _ts (seconds) and _sign = md5 of the body's other keys sorted as
 * "k=v&..." followed by the app's md5 (QFQ_APP_MD5 / AppConfig).
 */
public class UrlDecoder {

    public static void signParams(JSONObject body) {
        try {
            body.remove("_sign");
            body.put("_ts", String.valueOf(System.currentTimeMillis() / 1000));
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            StringBuilder text = new StringBuilder();
            for (String key : keys) {
                text.append(key).append('=').append(body.opt(key)).append('&');
            }
            String secret = AdManager.getInstance().getAppMd5();
            body.put("_sign", md5(text + (secret == null ? "" : secret)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void signInfoParams(JSONObject body) {
        signParams(body);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
