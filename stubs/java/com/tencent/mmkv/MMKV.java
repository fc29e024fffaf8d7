// Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native code can't load on
// the JVM: only the members the SDK calls. Values are kept on the device, as MMKV does, here in a
// SharedPreferences file named after MMKV's default store; the host calls initialize first.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences store;

    private MMKV() {
    }

    public static String initialize(Context context) {
        store = context.getApplicationContext().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (store == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV();
    }

    public int decodeInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public boolean encode(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }
}
