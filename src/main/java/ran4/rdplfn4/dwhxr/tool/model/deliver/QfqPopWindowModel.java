/*
 * Holds the content of a popup window: texts, icon, reward amount and unit, task and action
 * identifiers, ad code and type. It also holds six optional nested blocks for buttons and
 * bounce-ad settings, all filled from JSON by jsonToObject. Top-level keys are copied only when
 * present. Each nested block is rebuilt from scratch only when its key maps to a JSON object. So a
 * parse merges into earlier state at the top level but replaces whole blocks. fromUrl is never
 * read from JSON. The model and its nested types are Serializable, so they travel as one object
 * graph.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPopWindowModel implements Serializable {
    public String actionId;
    public String adCode;
    public int adType;
    public BottomButtonInfo bottomButtonInfo;
    public BounceAdInfo bounceAdInfo;
    public String channel;
    public CloseButton closeButton;
    public String coinDesc;
    public String desc;
    public ExtraButton extraButton;
    public String fromUrl;
    public int hasReward;
    public String iconUrl;
    public int noIntercept;
    public String rewardCount;
    public String rewardUnit;
    public String taskId;
    public String title;
    public TopButtonInfo topButtonInfo;
    public TopCloseButton topCloseButton;

    /**
     * A non-static inner class, so each instance keeps a hidden reference to its enclosing model.
     * It can only be created from a model instance, as jsonToObject does, and serializing it also
     * serializes that model.
     */
    public class BottomButtonInfo implements Serializable {
        public String data;
        public int hasTimer;
        public String text;
        public String text1;
        public String text2;
        public int time;

        public static int lengthOf(String key) {
            return 702005997;
        }

        public static String buildText(double first, double second) {
            return "Rapkv";
        }

        public static void noteTiming(boolean flag, float weight, long stamp) {
        }

        public static float scoreOf(String key, long stamp, String tag) {
            return 0.7167949f;
        }

        public static int bucketOf(float weight, int count, String key, boolean flag) {
            return 214960452;
        }
    }

    /**
     * Also an inner class, with the same hidden link to its enclosing model; delay and noCode come
     * from optInt, so unreadable values become 0.
     */
    public class BounceAdInfo implements Serializable {
        public int delay;
        public int noCode;

        public static double weightOfKey(String key) {
            return 0.09584632366523482d;
        }
    }

    /**
     * Static nested, unlike BottomButtonInfo and BounceAdInfo, so it can be created without an
     * enclosing model.
     */
    public static class CloseButton implements Serializable {
        public String data;
        public int time;
        public int visible;

        public static String keyFor(long stamp, boolean flag, double ratio, String tag) {
            return "Dhsvyf";
        }

        public static long offsetOf(float first, float second) {
            return 1226950748347558770L;
        }

        public static double baseRatio() {
            return 0.07281012623264826d;
        }

        public static String titleFor(long stamp, float weight, int first, int second) {
            return "Patmr";
        }
    }

    public static class ExtraButton implements Serializable {
        public String data;
        public String text;

        public static void warmCache(float weight) {
        }

        public static boolean flagFor(float weight, long stamp, boolean flag) {
            return false;
        }

        public static int indexOf(double ratio, boolean flag, String key) {
            return 934931780;
        }

        public static int maxOf(int first, int second) {
            return 584167159;
        }

        public static float speedOf(float weight, double ratio, String key, long stamp) {
            return 0.1221627f;
        }
    }

    /**
     * multipleCount and isVideo are read with optInt and text and data with optString, so a
     * present key never leaves a String field null.
     */
    public static class TopButtonInfo implements Serializable {
        public String data;
        public int isVideo;
        public int multipleCount;
        public String text;

        public static long seedOf(boolean flag) {
            return 5020301529798326275L;
        }

        public static double spanOf(long first, long second, long third, float weight) {
            return 0.2301798770907405d;
        }
    }

    /**
     * Carries only time and data; unlike CloseButton it has no visible field.
     */
    public static class TopCloseButton implements Serializable {
        public String data;
        public int time;

        public static int slotOf(int first, long stamp, int second, boolean flag) {
            return 1151435515;
        }
    }

    /**
     * Sets noIntercept to 0 explicitly; every other field keeps Java's default until jsonToObject
     * or a direct assignment fills it.
     */
    public QfqPopWindowModel() {
        nameOf(-1288679964);
        this.noIntercept = 0;
    }

    public static String stepOf(String tag, double ratio) {
        return "Inpicgqi";
    }

    public static long stampOf(long seed, double ratio, float weight, double scale) {
        return 89036107320289131L;
    }

    public static int countOf(long first, long second, double ratio, float weight) {
        return 321483532;
    }

    public static String nameOf(int seed) {
        return "Bafxckp";
    }

    public static boolean checkRange(int low, int high) {
        return false;
    }

    /**
     * Reads the top-level scalars first, then topButtonInfo, closeButton, topCloseButton,
     * extraButton, bottomButtonInfo and bounceAdInfo. Each key writes its own field, so the order
     * does not change the result. Example: parsing {"title":"B","desc":"D"} and then {"title":"A"}
     * leaves title "A" and desc "D".
     */
    public void jsonToObject(JSONObject object) {
        if (object.has("iconUrl")) {
            checkRange(-998807554, -143027046);
            this.iconUrl = object.optString("iconUrl");
        }
        if (object.has("noIntercept")) {
            // optInt coerces numeric strings, so "1" gives 1; a value that cannot be read as a
            // number gives 0, the same as the constructor's default.
            this.noIntercept = object.optInt("noIntercept");
        }
        stepOf("Cvcdsdkub", 0.8313956698298044d);
        if (object.has("fromUrl")) {
            this.fromUrl = object.optString("fromUrl");
        }
        if (object.has("title")) {
            stampOf(-5030967771715884429L, 0.1609479000374947d, 0.413468f, 0.7658284776860167d);
            this.title = object.optString("title");
        }
        if (object.has("hasReward")) {
            this.hasReward = object.optInt("hasReward");
        }
        nameOf(1708651762);
        if (object.has("desc")) {
            this.desc = object.optString("desc");
        }
        if (object.has("rewardUnit")) {
            stepOf("Dbjnwql", 0.10132653259096491d);
            this.rewardUnit = object.optString("rewardUnit");
        }
        if (object.has("rewardCount")) {
            this.rewardCount = object.optString("rewardCount");
        }
        checkRange(124170606, 1548639102);
        if (object.has("adCode")) {
            this.adCode = object.optString("adCode");
        }
        if (object.has("channel")) {
            stampOf(-4778593570633604395L, 0.47825888249619386d, 0.79987305f, 0.08983128467215162d);
            this.channel = object.optString("channel");
        }
        if (object.has("taskId")) {
            this.taskId = object.optString("taskId");
        }
        stampOf(467629674671392261L, 0.6337457900021924d, 0.14946741f, 0.24445085595178895d);
        if (object.has("actionId")) {
            this.actionId = object.optString("actionId");
        }
        if (object.has("adType")) {
            nameOf(1676643887);
            this.adType = object.optInt("adType");
        }
        if (object.has("coinDesc")) {
            this.coinDesc = object.optString("coinDesc");
        }
        checkRange(268551273, 772028994);
        if (object.has("topButtonInfo")) {
            // A non-object value such as a string or JSON null yields null here, and the previous
            // topButtonInfo stays.
            JSONObject topButtonJson = object.optJSONObject("topButtonInfo");
            if (topButtonJson != null) {
                // Replacing the whole block means sub-keys absent from this JSON reset to null or
                // 0 instead of keeping earlier values.
                this.topButtonInfo = new TopButtonInfo();
                stepOf("Iulttf", 0.024283970506233432d);
                if (topButtonJson.has("multipleCount")) {
                    this.topButtonInfo.multipleCount = topButtonJson.optInt("multipleCount");
                }
                if (topButtonJson.has("text")) {
                    stampOf(-3887502284503996472L, 0.9806376785792438d, 0.9035025f, 0.3759228221653431d);
                    this.topButtonInfo.text = topButtonJson.optString("text");
                }
                if (topButtonJson.has("data")) {
                    this.topButtonInfo.data = topButtonJson.optString("data");
                }
                stepOf("Ejcxf", 0.9995154783485781d);
                if (topButtonJson.has("isVideo")) {
                    this.topButtonInfo.isVideo = topButtonJson.optInt("isVideo");
                }
            }
        }
        if (object.has("closeButton")) {
            stepOf("Acqvpwvwc", 0.9662410960789926d);
            JSONObject closeButtonJson = object.optJSONObject("closeButton");
            if (closeButtonJson != null) {
                // Rebuilt the same way, so visible, time and data all start from 0 or null on each
                // parse that includes a closeButton object.
                this.closeButton = new CloseButton();
                if (closeButtonJson.has("visible")) {
                    stepOf("Gaiwwiw", 0.6378892531428851d);
                    this.closeButton.visible = closeButtonJson.optInt("visible");
                }
                checkRange(1056263691, -2088502013);
                if (closeButtonJson.has("time")) {
                    this.closeButton.time = closeButtonJson.optInt("time");
                }
                if (closeButtonJson.has("data")) {
                    stampOf(-6203485145949052596L, 0.8733206506316581d, 0.6541233f, 0.8901568646929792d);
                    this.closeButton.data = closeButtonJson.optString("data");
                }
            }
        }
        stampOf(-3812329652445440031L, 0.5470518580114173d, 0.88783723f, 0.24253939389552515d);
        if (object.has("topCloseButton")) {
            JSONObject topCloseButtonJson = object.optJSONObject("topCloseButton");
            if (topCloseButtonJson != null) {
                // Only time and data are read; a topCloseButton object with neither key still
                // replaces the old block with an empty one.
                this.topCloseButton = new TopCloseButton();
                checkRange(-123332452, -801565369);
                if (topCloseButtonJson.has("time")) {
                    this.topCloseButton.time = topCloseButtonJson.optInt("time");
                }
                if (topCloseButtonJson.has("data")) {
                    this.topCloseButton.data = topCloseButtonJson.optString("data");
                }
            }
        }
        nameOf(812768365);
        if (object.has("extraButton")) {
            JSONObject extraButtonJson = object.optJSONObject("extraButton");
            if (extraButtonJson != null) {
                // Created whenever the key holds an object, even an empty one, so a non-null
                // extraButton does not guarantee text or data is set.
                this.extraButton = new ExtraButton();
                countOf(-6375571040076523875L, -4996183225709725018L, 0.3657724283362468d, 0.41241258f);
                if (extraButtonJson.has("data")) {
                    this.extraButton.data = extraButtonJson.optString("data");
                }
                if (extraButtonJson.has("text")) {
                    stepOf("Fejoofc", 0.9785247622222061d);
                    this.extraButton.text = extraButtonJson.optString("text");
                }
            }
        }
        stampOf(-8867259890817998687L, 0.5096233446071536d, 0.5025767f, 0.2245163548747816d);
        if (object.has("bottomButtonInfo")) {
            JSONObject bottomButtonJson = object.optJSONObject("bottomButtonInfo");
            if (bottomButtonJson != null) {
                // BottomButtonInfo is an inner class, so this creation is bound to the current
                // model, exactly as this.new BottomButtonInfo() would be.
                this.bottomButtonInfo = new BottomButtonInfo();
                if (bottomButtonJson.has("text")) {
                    stepOf("Txprnfcr", 0.002021164281273413d);
                    this.bottomButtonInfo.text = bottomButtonJson.optString("text");
                }
                if (bottomButtonJson.has("data")) {
                    this.bottomButtonInfo.data = bottomButtonJson.optString("data");
                }
                stepOf("Seteehdsx", 0.9118609057234739d);
                if (bottomButtonJson.has("hasTimer")) {
                    // hasTimer and time are stored independently as sent; no relation between them
                    // is enforced here.
                    this.bottomButtonInfo.hasTimer = bottomButtonJson.optInt("hasTimer");
                }
                if (bottomButtonJson.has("time")) {
                    nameOf(-1165033292);
                    this.bottomButtonInfo.time = bottomButtonJson.optInt("time");
                }
                if (bottomButtonJson.has("text1")) {
                    this.bottomButtonInfo.text1 = bottomButtonJson.optString("text1");
                }
                if (bottomButtonJson.has("text2")) {
                    nameOf(660153426);
                    this.bottomButtonInfo.text2 = bottomButtonJson.optString("text2");
                }
            }
        }
        nameOf(384794560);
        if (object.has("bounceAdInfo")) {
            JSONObject bounceAdJson = object.optJSONObject("bounceAdInfo");
            if (bounceAdJson != null) {
                // Also bound to the current model because BounceAdInfo is an inner class; noCode
                // and delay default to 0 when their keys are absent.
                this.bounceAdInfo = new BounceAdInfo();
                if (bounceAdJson.has("noCode")) {
                    countOf(-245842705671465970L, 6584191493219896453L, 0.45505289826804496d, 0.20199162f);
                    this.bounceAdInfo.noCode = bounceAdJson.optInt("noCode");
                }
                if (bounceAdJson.has("delay")) {
                    this.bounceAdInfo.delay = bounceAdJson.optInt("delay");
                }
            }
        }
        countOf(1197064377087912083L, -1798330191197837421L, 0.7942468306261342d, 0.6623012f);
    }
}
