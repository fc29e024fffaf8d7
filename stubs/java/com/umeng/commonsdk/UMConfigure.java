// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common), which is not on Maven Central:
// only the members the SDK calls. Nothing is sent anywhere; init records its arguments.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static String channel;
    public static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Umeng's init uses the appkey; here only the channel is kept.
     */
    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        channel = channelName;
        initialized = true;
    }
}
