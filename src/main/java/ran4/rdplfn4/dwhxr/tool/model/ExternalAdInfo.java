/*
 * Data holders for an externally promoted app: target link, tag, title, source, image and nested
 * app details. toString formats the main app and ad fields.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import androidx.annotation.NonNull;

/**
 * 外部推广信息
 *
 */
public class ExternalAdInfo {
    public AppInfo app;

    /**
     * targetUrl, source and imageUrl are left out of toString.
     */
    public String targetUrl;
    public String adTag;
    public String title;
    public String source;
    public String imageUrl;

    @NonNull
    @Override
    public String toString() {
        // Reads app directly, so a null app throws NullPointerException, while null strings print
        // as "null".
        String result = String.format("appName:%s appVersion:%s downUrl:%s packageName:%s title:%s adTag:%s",
                app.appName, app.appVersion, app.appDownloadUrl,
                app.appPackageName, title, adTag);
        return result;
    }

    public static class AppInfo {
        public String appName;
        public String appVersion;
        public String appDownloadUrl;
        public String appPackageName;
        /**
         * Not part of ExternalAdInfo.toString.
         */
        public String appDeveloperName;

        // Filler methods below have no effect.
        public static boolean fillerCheck(String first, double firstValue, String second, double secondValue) {
            return false;
        }

        public static String fillerTag(float first, long seed, float second) {
            return "Wcobllmc";
        }
    }

    // Filler methods below have no effect.
    public static double fillerDouble(long seed, double value) {
        return 0.0941898554904852;
    }

    public static void fillerNoop(String first, String second, float value) {}
}
