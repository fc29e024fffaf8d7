// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk), not on Maven Central.
// The real one reads the channel written into the APK's signing block; here that value is the
// field `channel` (null: no channel written).
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String channel;

    public static String getChannel(Context context) {
        return channel;
    }
}
