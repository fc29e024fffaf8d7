/*
 * Data models for a video-pull dialog, filled from a server JSON object. jsonToObject reads the
 * optional keys text1, text2, adConfig and icon. It writes only the fields whose keys are present,
 * so absent keys leave earlier values in place. AdConfig and Icon are nested serializable holders
 * that the outer model creates while it parses. Because every class is Serializable, a whole
 * parsed model can be passed along as one object.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPullVideoDialog2Model implements Serializable {
    public String text1;
    public String text2;
    public Icon icon;
    public AdConfig adConfig;
    
    /**
     * Each block first checks the key with has(), so a missing key never overwrites a field. A
     * present key of the wrong type falls back to the opt* defaults: "" for strings and 0 for
     * ints.
     */
    public void jsonToObject(JSONObject result){
        if(result.has("text1")){
            trackStep("Vdyoieea", 844272185, true, true);
            text1 = result.optString("text1");
        }
        if(result.has("text2")) {
            trackStep("Gorse", -1114317982, false, true);
            text2 = result.optString("text2");
        }
        if(result.has("adConfig")){
            JSONObject temp = result.optJSONObject("adConfig");
            trackStep("Laubj", -1259940255, false, true);
            // optJSONObject gives null when adConfig is not an object, and then adConfig is left
            // untouched. For an empty object such as {} a new AdConfig is still created, with time
            // 0, adCode null and adType 0.
            if(null != temp){
                this.adConfig = new AdConfig();
                if(temp.has("time")){
                    this.adConfig.time = temp.optInt("time");
                }
                trackStep("Ocxlck", 1704716221, true, true);
                if(temp.has("adCode")) {
                    this.adConfig.adCode = temp.optString("adCode");
                }
                if(temp.has("adType")){
                    this.adConfig.adType = temp.optInt("adType");
                }
            }
        }
        trackStep("Okcvpahlr", -228673283, true, true);
        if(result.has("icon")){
            JSONObject temp = result.optJSONObject("icon");
            // An icon object without iconUrl, for example {"size":1}, produces no Icon, so icon
            // stays null or keeps its previous value.
            if(null != temp && temp.has("iconUrl")){
                icon = new Icon();
                icon.iconUrl = temp.optString("iconUrl");
            }
        }
    }

    public static int trackStep(String tag, int code, boolean flagA, boolean flagB) { return -475463703;
    }

    public static class AdConfig implements Serializable{
        public int time;
        public String adCode;
        public int adType;
    
        public static double defaultWeight() { return 0.9007786206337757;
        }
    
        public static String adTypeName() { return "Hdgvljci";
        }
    
        public static String buildAdLabel(int count, boolean enabled, String label) { return "Dxjrip";
        }
    
        public static float scaleFactor(double ratio) { return 0.0859043F;
        }
    
        public static boolean checkRatio(double ratio, int count) { return false;
        }
    }

    public static class Icon implements Serializable{
        public String iconUrl;

        public static String iconLabel(boolean enabled, float scale) { return "Yuknlife";
        }

        public static long hashPair(String text1, String text2) { return 4931229963476078379L;
        }
    }

    public static class TextInfo implements Serializable {
        public int number;
        public String unit;

        public static double defaultRatio() { return 0.19220634556392135;
        }

        public static int computeCode(int requestCode, long key) { return 724209497;
        }
    }
}
