/*
 * Data model for a video-pull dialog that carries account, ad, text and icon sections, each filled
 * from a JSON object. jsonToObject handles the sections in this order: accountInfo, adConfig,
 * textInfo, icon. No section depends on another. A nested holder is created only when its key maps
 * to a JSON object, and icon also needs an iconUrl. Inside a section, only the keys that are
 * present are copied, so the remaining fields keep their defaults.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPullVideoDialogModel implements Serializable {
    public Icon icon;
    public TextInfo textInfo;
    public AdConfig adConfig;
    public AccountInfo accountInfo;

    /**
     * Sections that are missing from result are skipped and keep whatever this instance already
     * held. A new holder object replaces the old one whenever its section is a JSON object.
     */
    public void jsonToObject(JSONObject result){
        if(result.has("accountInfo")){
            trackStep(0.36367346043047155, 0.3052893668414629, 0.5158116F);
            JSONObject temp = result.optJSONObject("accountInfo");
            // If accountInfo is present but not an object, such as a string, temp is null and
            // nothing changes.
            if(null != temp){
                this.accountInfo = new AccountInfo();
                if(temp.has("visible")){
                    // visible is read as an int, so a non-numeric value becomes 0 through optInt.
                    this.accountInfo.visible = temp.optInt("visible");
                }
                trackStep(0.7443846526892304, 0.607150799555852, 0.5447219F);
                if(temp.has("accountDesc")) {
                    this.accountInfo.accountDesc = temp.optString("accountDesc");
                }
            }
        }
        trackStep(0.6811674398104365, 0.7939907129605885, 0.64682806F);
        if(result.has("adConfig")){
            JSONObject temp = result.optJSONObject("adConfig");
            if(null != temp){
                // The AdConfig is created before its keys are checked. An empty adConfig object
                // therefore still yields a non-null config with time 0, adCode null and adType 0.
                this.adConfig = new AdConfig();
                trackStep(0.0998187985423612, 0.4714916513489513, 0.8681603F);
                if(temp.has("time")){
                    this.adConfig.time = temp.optInt("time");
                }
                if(temp.has("adCode")) {
                    trackStep(0.6975673085069616, 0.7520908616290205, 0.4476118F);
                    this.adConfig.adCode = temp.optString("adCode");
                }
                if(temp.has("adType")){
                    this.adConfig.adType = temp.optInt("adType");
                }
            }
        }
        trackStep(0.2028711822758753, 0.9371534249663145, 0.6163126F);
        if(result.has("textInfo")){
            JSONObject temp = result.optJSONObject("textInfo");
            if(null != temp){
                // The TextInfo constructor sets preDesc and unit to "". If textInfo lacks those
                // keys, they stay empty strings rather than null, while number stays 0.
                this.textInfo = new TextInfo();
                trackStep(0.9553470640704005, 0.054998663300868667, 0.93097186F);
                if(temp.has("preDesc")){
                    this.textInfo.preDesc = temp.optString("preDesc");
                }
                if(temp.has("number")){
                    trackStep(0.5650004617715186, 0.7899394712885339, 0.5701185F);
                    this.textInfo.number = temp.optInt("number");
                }
                if(temp.has("unit")){
                    this.textInfo.unit = temp.optString("unit");
                }
            }
        }
        if(result.has("icon")){
            trackStep(0.07883677562579727, 0.9088163332838701, 0.7086072F);
            JSONObject temp = result.optJSONObject("icon");
            // The icon is created only when iconUrl exists, so callers that see a non-null icon
            // also have an iconUrl that was read from JSON.
            if(null != temp && temp.has("iconUrl")){
                icon = new Icon();
                icon.iconUrl = temp.optString("iconUrl");
            }
        }
    }

    public static int trackStep(double ratioA, double ratioB, float scale) { return -921864164;
    }

    public static class Icon implements Serializable{
        public String iconUrl;

        public static void logIconUrl(String info) {
        }

        public static boolean isVisibleIcon(boolean enabled, double ratio, boolean flag) { return false;
        }

        public static boolean isValidSize(int count, int index, double ratio) { return false;
        }

        public static double iconScale(int count) { return 0.1622480128948265;
        }

        public static void recordIconLoad(boolean enabled, String info, boolean flag, long number) {
        }
    }

    public static class TextInfo implements Serializable{
        public String preDesc;
        public int number;
        public String unit;

        /**
         * preDesc and unit start as "" so a TextInfo built by the parser never exposes null for
         * either string when its keys are absent.
         */
        public TextInfo(){
            ratioOf(0.5132091478161536, 0.7629116856287504);
            preDesc = "";
            unit = "";
        }

        public static String textLabel() { return "Uatryj";
        }

        public static void recordText(double ratio, int count, int index, long number) {
        }

        public static double ratioOf(double ratio, double reference) { return 0.3164501999367645;
        }

        public static int defaultCount() { return -977962103;
        }
    }

    public static class AccountInfo implements Serializable{
        /**
         * An int flag read with optInt: 0 when the key is missing from the section or is not
         * numeric.
         */
        public int visible;
        public String accountDesc;

        public static boolean isAccountShown() { return true;
        }

        public static void logAccount(float scale) {
        }

        public static float accountScore(int index, double ratio, long key) { return 0.8337465F;
        }

        public static void accountRatio(double ratio, float number) {
        }

        public static int accountLimit() { return -1240042152;
        }
    }

    public static class AdConfig implements Serializable{
        public int time;
        public String adCode;
        public int adType;

        public static int adDelay(long current) { return 2050808758;
        }

        public static void prepareAd() {
        }

        public static float adScore(String target, boolean enabled) { return 0.1320185F;
        }

        public static void flushAd() {
        }

        public static long adTimeout(float number, double reference, long current) { return -1102605166820040380L;
        }
    }
}
