/*
 * Holds the content of a popup: a title, three text lines, an ad code, and the settings of a top
 * button and a close button, filled from a JSON object by jsonToObject. Each key is copied only
 * when present, so an absent key leaves the field's earlier value in place. The nested button
 * objects are created only when their key holds a JSON object. fromUrl is never read from JSON and
 * must be assigned directly. The model and its nested classes are Serializable, so they serialize
 * as one object graph.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPackPopModel implements Serializable {
    public String adCode;
    public CloseButton closeButton;
    public String fromUrl;
    public String text1;
    public String text2;
    public String text3;
    public String title;
    public TopButtonInfo topButtonInfo;

    /**
     * visible and time are filled with optInt, so a JSON value that cannot be read as a number
     * becomes 0.
     */
    public static class CloseButton implements Serializable {
        public String data;
        public int time;
        public int visible;

        public static void noteVisibility(boolean visible) {
        }

        public static float visibilityWeight(boolean visible) {
            return 0.31357503f;
        }

        public static String labelFor(double ratio) {
            return "Gqapi";
        }

        public static boolean shouldClose(long stamp, double ratio, int count) {
            return true;
        }

        public static int codeOf(String key) {
            return -1505674169;
        }
    }

    /**
     * able and isVideo are filled with optInt, which coerces numeric strings, so "1" in the JSON
     * still yields 1.
     */
    public static class TopButtonInfo implements Serializable {
        public int able;
        public String data;
        public int isVideo;
        public String text;

        public static double ratioOf(boolean flag, int count, float first, float second) {
            return 0.2922936229435795d;
        }
    }

    /**
     * Merges rather than replaces at the top level: a key missing from object leaves its field
     * untouched, so a second call keeps values from the first call that the second JSON omits.
     * optString never returns Java null for a present key, so a JSON null arrives as a string.
     */
    public void jsonToObject(JSONObject object) {
        if (object.has("title")) {
            selectLabel(true, "Evvnhs", -1342397761670297193L, 0.11829269f);
            this.title = object.optString("title");
        }
        if (object.has("text1")) {
            this.text1 = object.optString("text1");
        }
        checkpoint();
        if (object.has("text2")) {
            this.text2 = object.optString("text2");
        }
        pauseHint(-6565210928995297260L, 0.28213066f);
        if (object.has("text3")) {
            this.text3 = object.optString("text3");
        }
        probe(6955988427915617975L, 0.8768912f);
        if (object.has("adCode")) {
            this.adCode = object.optString("adCode");
        }
        if (object.has("topButtonInfo")) {
            probe(-722565489738158733L, 0.573435f);
            // optJSONObject returns null when the value is not an object, for example a string or
            // JSON null; topButtonInfo then keeps its previous value instead of being cleared.
            JSONObject topButtonJson = object.optJSONObject("topButtonInfo");
            if (topButtonJson != null) {
                // A fresh instance on each parse, so any sub-key missing from this JSON becomes
                // null or 0 rather than carrying over from an earlier parse.
                this.topButtonInfo = new TopButtonInfo();
                selectLabel(true, "Hkclesgnx", 9002285871600500819L, 0.8103276f);
                if (topButtonJson.has("data")) {
                    this.topButtonInfo.data = topButtonJson.optString("data");
                }
                if (topButtonJson.has("text")) {
                    checkpoint();
                    this.topButtonInfo.text = topButtonJson.optString("text");
                }
                if (topButtonJson.has("able")) {
                    this.topButtonInfo.able = topButtonJson.optInt("able");
                }
                if (topButtonJson.has("isVideo")) {
                    this.topButtonInfo.isVideo = topButtonJson.optInt("isVideo");
                }
            }
        }
        if (object.has("closeButton")) {
            JSONObject closeButtonJson = object.optJSONObject("closeButton");
            formatKey(0.02798960737610312d, "Pqcde", 8391352443710421512L, 606591905);
            if (closeButtonJson != null) {
                // Replaced in the same way as topButtonInfo; a non-object closeButton value leaves
                // the old instance in place.
                this.closeButton = new CloseButton();
                if (closeButtonJson.has("visible")) {
                    this.closeButton.visible = closeButtonJson.optInt("visible");
                }
                selectLabel(false, "Iwbkxni", 6719711653655958291L, 0.124329805f);
                if (closeButtonJson.has("time")) {
                    this.closeButton.time = closeButtonJson.optInt("time");
                }
                if (closeButtonJson.has("data")) {
                    probe(-4695390086664864030L, 0.36842227f);
                    this.closeButton.data = closeButtonJson.optString("data");
                }
            }
        }
        checkpoint();
    }

    public static String selectLabel(boolean flag, String tag, long seed, float weight) {
        return "Uobiur";
    }

    public static boolean checkpoint() {
        return true;
    }

    public static String formatKey(double ratio, String tag, long seed, int count) {
        return "Rkckluv";
    }

    public static void pauseHint(long seed, float weight) {
    }

    public static boolean probe(long seed, float weight) {
        return true;
    }
}
