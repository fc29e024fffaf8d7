/*
 * Models an ad configuration as a tree of plain mutable beans. QfqAdConfig exposes one
 * AdConfigModel, which holds scalar settings, lists of PlatformBean, PositionBean and
 * PriorityBean, a string map, a QfqTemplate and two UnitedEnable sets; each PositionBean nests its
 * own PriorityBean and Originalities. Values go in only through setters and come out through
 * getters, with no validation, copying or derivation. Many setters then call a static helper of
 * their own class that returns a constant or does nothing and touches no field, so the order of
 * setter calls never changes the stored state.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Root of the model tree. It inherits from QfqBaseInfo and adds the model field, a few static
 * helpers and the JSON hook override.
 */
public class QfqAdConfig extends QfqBaseInfo {

    /**
     * This class has no setter for this field, so it starts as null and getModel returns null
     * until something outside these methods assigns it.
     */
    private AdConfigModel model;

    public AdConfigModel getModel() {
        return model;
    }

    // Returns a fixed value; the arguments are ignored.
    public static long configLongFromInts(int i, int i1, long l) {
        return -7746355518449720322L;
    }

    /**
     * Returns the same constant on every call and reads no state, so it can be called at any time,
     * even before model is set.
     */
    public static long configLong() {
        return -7537131650508129688L;
    }

    // Returns a fixed value; the arguments are ignored.
    public static long configLongFromFlag(boolean z, long l) {
        return -3097952444978610944L;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    /**
     * Central settings bean. Each setter stores its argument as given, and most then call one of
     * the three static helpers at the end of this class. The helper's result is dropped, so a
     * setter's only lasting effect is the field write, and no setter depends on another having
     * run.
     */
    public static class AdConfigModel {

        /**
         * Java sets int fields to zero, so a getter returns 0 both when the value was never set
         * and when 0 was set on purpose; no flag tells the two apart.
         */
        private int turn;
        private int adTurn;
        private int exAdTurn;
        private int adPopConfirm;
        private int isForceWaterfall;

        private int appId;
        private int day;
        private int off;
        /**
         * This long also reads 0 until it is set, and no unit or range is enforced.
         */
        private long register_time;
        /**
         * String fields start as null, and null or empty values are stored unchanged.
         */
        private String activity_platform;
        private String aid;
        private String channel;
        private String platform_str;
        private String ab_test_groups;//使用的实验测试组
        /**
         * Kept by reference: setPlatform stores the caller's list without copying it, so later
         * changes to that list, including clearing it, show through getPlatform.
         */
        private List<PlatformBean> platform;
        private List<PositionBean> position;
        /**
         * Follows the same reference rule as the lists: the caller's map is kept, not copied, and
         * a null map stays null.
         */
        private Map<String, String> dimension;
        private QfqTemplate template;
        /**
         * Unlike most setters here, setPriority calls no helper, but the effect is the same: only
         * the field changes.
         */
        private List<PriorityBean> priority;

        /**
         * This is not the int field of the same name in PositionBean. It holds a whole
         * UnitedEnable object and is null until setTop_unEnable is called.
         */
        private UnitedEnable top_unEnable;
        private UnitedEnable csj_unEnable;

        public int getTurn() {
            return turn;
        }

        public void setTurn(int turn) {
            this.turn = turn;
            // modelFloat ignores all state and its float result is discarded, so this line neither
            // reads nor changes turn.
            modelFloat();
        }

        public int getAdTurn() {
            return adTurn;
        }

        public void setAdTurn(int adTurn) {
            this.adTurn = adTurn;
            // modelFloatFromString ignores the string and float passed here, so editing them has
            // no effect on behaviour.
            modelFloatFromString("Frdngo", 0.82922167F);
        }

        public int getExAdTurn() {
            return exAdTurn;
        }

        public void setExAdTurn(int exAdTurn) {
            this.exAdTurn = exAdTurn;
            modelFloatFromString("Pnnjsll", 0.480376F);
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
            modelFloatFromString("Wvmnh", 0.6629378F);
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
            modelFloat();
        }

        public int getOff() {
            return off;
        }

        public void setOff(int off) {
            this.off = off;
            modelFloat();
        }

        public long getRegister_time() {
            return register_time;
        }

        public void setRegister_time(long register_time) {
            this.register_time = register_time;
            modelFloat();
        }

        public String getActivity_platform() {
            return activity_platform;
        }

        public void setActivity_platform(String activity_platform) {
            this.activity_platform = activity_platform;
            modelFloat();
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            // setAid and setAb_test_groups store their value without a helper call and behave the
            // same as the setters that make one.
            this.aid = aid;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
            modelFloat();
        }

        public String getPlatform_str() {
            return platform_str;
        }

        public void setPlatform_str(String platform_str) {
            this.platform_str = platform_str;
            modelFloat();
        }

        public List<PlatformBean> getPlatform() {
            return platform;
        }

        public void setPlatform(List<PlatformBean> platform) {
            this.platform = platform;
            // modelFloatFromArgs ignores all four arguments and its result is dropped; the list
            // was already stored on the line above.
            modelFloatFromArgs(0.96870965F, 0.5094057365795251, -1430431167483013927L, "Vboywl");
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public void setPosition(List<PositionBean> position) {
            this.position = position;
            modelFloatFromString("Uawpn", 0.31014532F);
        }

        public String getAb_test_groups() {
            return ab_test_groups;
        }

        public void setAb_test_groups(String ab_test_groups) {
            this.ab_test_groups = ab_test_groups;
        }

        public Map<String, String> getDimension() {
            return dimension;
        }

        public void setDimension(Map<String, String> dimension) {
            this.dimension = dimension;
            modelFloatFromArgs(0.86562645F, 0.9349097359153956, 3776774220487321878L, "Gdumcsh");
        }

        public QfqTemplate getTemplate() {
            return template;
        }

        public void setTemplate(QfqTemplate template) {
            this.template = template;
            modelFloatFromArgs(0.8191261F, 0.2878300702290546, 693477557644914702L, "Dxvhwl");
        }

        public List<PriorityBean> getPriority() {
            return priority;
        }

        public void setPriority(List<PriorityBean> priority) {
            this.priority = priority;
        }

        public UnitedEnable getTop_unEnable() {
            return top_unEnable;
        }

        public void setTop_unEnable(UnitedEnable top_unEnable) {
            this.top_unEnable = top_unEnable;
            modelFloatFromArgs(0.063307464F, 0.627554524514752, -4442035254426244581L, "Npimtxaa");
        }

        public UnitedEnable getCsj_unEnable() {
            return csj_unEnable;
        }

        public void setCsj_unEnable(UnitedEnable csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            modelFloatFromArgs(0.29440922F, 0.11302361244919379, 5334430462464377046L, "Keuirrw");
        }

        public int getAdPopConfirm() {
            return adPopConfirm;
        }

        public void setAdPopConfirm(int adPopConfirm) {
            this.adPopConfirm = adPopConfirm;
        }

        public int getIsForceWaterfall() {
            return isForceWaterfall;
        }

        public void setIsForceWaterfall(int isForceWaterfall) {
            this.isForceWaterfall = isForceWaterfall;
            modelFloatFromString("Xnblinbj", 0.6932005F);
        }

        // Returns a fixed value; the arguments are ignored.
        public static float modelFloatFromString(String s, float f) {
            // setAdTurn, setExAdTurn, setAppId, setPosition and setIsForceWaterfall call this
            // after their field write, and each discards the value.
            return 0.63939655F;
        }

        // Returns a fixed value; the arguments are ignored.
        public static float modelFloatFromArgs(float f, double d, long l, String s) {
            // setPlatform, setDimension, setTemplate, setTop_unEnable and setCsj_unEnable call
            // this after setting their field, and none keeps the value.
            return 0.7389823F;
        }

        /**
         * Reads no fields and takes no input. Seven setters call it: those for turn, day, off,
         * register_time, activity_platform, channel and platform_str, and each drops the result.
         */
        public static float modelFloat() {
            return 0.4610653F;
        }
    }

    /**
     * Holds seven settings: six int enable values and one string. The ints start at 0 and the
     * string at null, and no setter checks the range of an enable value, so any int is stored.
     */
    public static class UnitedEnable {
        private int splashEnable;
        private int bannerEnable;
        private int rewardEnable;
        private int interactionEnable;
        private int fullscreenEnable;
        private int feedEnable;
        private String splashBottomCode;

        public int getBannerEnable() {
            return bannerEnable;
        }

        public void setBannerEnable(int bannerEnable) {
            this.bannerEnable = bannerEnable;
            // enableDouble takes no input and returns a constant, so this call leaves bannerEnable
            // exactly as just written.
            enableDouble();
        }

        public int getFeedEnable() {
            return feedEnable;
        }

        public void setFeedEnable(int feedEnable) {
            this.feedEnable = feedEnable;
            enableInt(5100273549516645800L, 0.12073192702525659);
        }

        public int getFullscreenEnable() {
            return fullscreenEnable;
        }

        public void setFullscreenEnable(int fullscreenEnable) {
            this.fullscreenEnable = fullscreenEnable;
            enableInt(750334396735172103L, 0.3632695966097331);
        }

        public int getInteractionEnable() {
            return interactionEnable;
        }

        public void setInteractionEnable(int interactionEnable) {
            this.interactionEnable = interactionEnable;
            enableCheck(2339395920711579340L);
        }

        public int getRewardEnable() {
            return rewardEnable;
        }

        public void setRewardEnable(int rewardEnable) {
            this.rewardEnable = rewardEnable;
            enableLong(-1006001606941212536L, false, 8653210122220194593L);
        }

        public int getSplashEnable() {
            return splashEnable;
        }

        public void setSplashEnable(int splashEnable) {
            // setSplashEnable calls no helper, and its effect matches the other setters: a plain
            // field write.
            this.splashEnable = splashEnable;
        }

        public String getSplashBottomCode() {
            return splashBottomCode;
        }

        public void setSplashBottomCode(String splashBottomCode) {
            this.splashBottomCode = splashBottomCode;
            enableCheck(2737922189948242590L);
        }

        // Returns a fixed value; the argument is ignored.
        public static float enableFloat(boolean z) {
            return 0.8958923F;
        }

        // Returns a fixed value; the arguments are ignored.
        public static int enableInt(long l, double d) {
            // setFeedEnable and setFullscreenEnable call this; the long and double they pass do
            // not affect the result.
            return 152375068;
        }

        // Always true; the argument is ignored.
        public static boolean enableCheck(long l) {
            // setInteractionEnable and setSplashBottomCode call this, but neither checks the true
            // result, so it gates nothing.
            return true;
        }

        // Returns a fixed value; the arguments are ignored.
        public static long enableLong(long l, boolean z, long l1) {
            // Only setRewardEnable calls this, and it ignores the arguments passed.
            return 8977620537525209874L;
        }

        public static double enableDouble() {
            // Only setBannerEnable calls this, and it returns the same double every time.
            return 0.8754090714509898;
        }
    }

    /**
     * One entry of AdConfigModel's platform list. It holds an id, a channel and an appKey, then,
     * for each of six ad kinds (splash, banner, reward, interaction, fullscreen, feed), a string
     * value paired with an int render type that starts at 0.
     */
    public static class PlatformBean {
        private String splash;
        private int splashRenderType;
        private String id;
        private String channel;
        private String appKey;
        private String banner;
        private int bannerRenderType;
        private String reward;
        private int rewardRenderType;
        private String interaction;
        private int interactionRenderType;
        private String fullscreen;
        private int fullscreenRenderType;
        private String feed;
        private int feedRenderType;

        public String getSplash() {
            return splash;
        }

        public void setSplash(String splash) {
            this.splash = splash;
        }

        public int getSplashRenderType() {
            return splashRenderType;
        }

        public void setSplashRenderType(int splashRenderType) {
            this.splashRenderType = splashRenderType;
            // platformNoOp has an empty body, so this call adds nothing beyond the assignment
            // above.
            platformNoOp();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
            platformNoOp();
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
            platformNoOp();
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
            platformNoOp();
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
            platformNoOp();
        }

        public int getBannerRenderType() {
            return bannerRenderType;
        }

        public void setBannerRenderType(int bannerRenderType) {
            this.bannerRenderType = bannerRenderType;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getRewardRenderType() {
            return rewardRenderType;
        }

        public void setRewardRenderType(int rewardRenderType) {
            this.rewardRenderType = rewardRenderType;
        }

        public String getInteraction() {
            return interaction;
        }

        public void setInteraction(String interaction) {
            this.interaction = interaction;
            platformNoOp();
        }

        public int getInteractionRenderType() {
            return interactionRenderType;
        }

        public void setInteractionRenderType(int interactionRenderType) {
            this.interactionRenderType = interactionRenderType;
            platformNoOp();
        }

        public String getFullscreen() {
            return fullscreen;
        }

        public void setFullscreen(String fullscreen) {
            this.fullscreen = fullscreen;
            platformNoOp();
        }

        public int getFullscreenRenderType() {
            return fullscreenRenderType;
        }

        public void setFullscreenRenderType(int fullscreenRenderType) {
            this.fullscreenRenderType = fullscreenRenderType;
        }

        public String getFeed() {
            return feed;
        }

        public void setFeed(String feed) {
            this.feed = feed;
            platformNoOp();
        }

        public int getFeedRenderType() {
            return feedRenderType;
        }

        public void setFeedRenderType(int feedRenderType) {
            this.feedRenderType = feedRenderType;
        }

        /**
         * Empty body. Nine setters of this class call it right after their field write, so adding
         * or removing such a call changes no state.
         */
        public static void platformNoOp() {}
    }

    /**
     * One entry of AdConfigModel's position list. It holds identifiers (boardName, boardToken,
     * code, desc) and an int cache and type. It also holds string values for the keys csj, csj_un,
     * gdt, ks, ow, top_un, dk and official, with int render types for five of them (gdt, csj,
     * official, ks, ow), plus a nested PriorityBean and Originalities. Every field starts at 0 or
     * null.
     */
    public static class PositionBean {
        /**
         * A plain int here. AdConfigModel's top_unEnable and csj_unEnable hold UnitedEnable
         * objects, so the same names in the two classes refer to unrelated fields.
         */
        private int top_unEnable;
        private int csj_unEnable;
        private String boardName;
        private String boardToken;
        private String code;
        private int cache;
        /**
         * A single nested PriorityBean, separate from the priority list in AdConfigModel. It is
         * null until setPriority2020 is called and is kept by reference.
         */
        private PriorityBean priority2020;
        private String desc;
        private String csj;
        private String csj_un;
        private String gdt;
        private String ks;
        private String ow;
        private String top_un;
        private String dk;
        /**
         * Held by reference and null until set; setOriginalities calls no helper.
         */
        private Originalities originalities;
        private int type;
        private int gdtRenderType;
        private int csjRenderType;
        private int officialRenderType;
        private int ksRenderType;
        private int owRenderType;
        private String official;

        public int getTop_unEnable() {
            return top_unEnable;
        }

        public void setTop_unEnable(int top_unEnable) {
            this.top_unEnable = top_unEnable;
            positionCheck();
        }

        public int getCsj_unEnable() {
            return csj_unEnable;
        }

        public void setCsj_unEnable(int csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            positionLong(true, 0.34714792594173494);
        }

        public String getBoardName() {
            return boardName;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
            positionCheck();
        }

        public String getBoardToken() {
            return boardToken;
        }

        public void setBoardToken(String boardToken) {
            this.boardToken = boardToken;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
            positionCheck();
        }

        public int getCache() {
            return cache;
        }

        public void setCache(int cache) {
            this.cache = cache;
            positionCheck();
        }

        public PriorityBean getPriority2020() {
            return priority2020;
        }

        public void setPriority2020(PriorityBean priority2020) {
            this.priority2020 = priority2020;
            positionCheck();
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
            positionCheck();
        }

        public String getCsj() {
            return this.csj;
        }

        public void setCsj(String csj) {
            this.csj = csj;
        }

        public String getCsj_un() {
            return csj_un;
        }

        public void setCsj_un(String csj_un) {
            this.csj_un = csj_un;
            positionLong(true, 0.9153067272941742);
        }

        public String getGdt() {
            return gdt;
        }

        public void setGdt(String gdt) {
            this.gdt = gdt;
            positionLong(true, 0.9570636275627066);
        }

        public String getKs() {
            return ks;
        }

        public void setKs(String ks) {
            this.ks = ks;
            positionLong(false, 0.15650822193329417);
        }

        public String getOw() {
            return ow;
        }

        public void setOw(String ow) {
            this.ow = ow;
            positionLong(false, 0.5835122627735396);
        }

        public String getTop_un() {
            return top_un;
        }

        public void setTop_un(String top_un) {
            this.top_un = top_un;
            positionCheck();
        }

        public String getDk() {
            return dk;
        }

        public void setDk(String dk) {
            this.dk = dk;
            positionCheck();
        }

        public Originalities getOriginalities() {
            return originalities;
        }

        public void setOriginalities(Originalities originalities) {
            this.originalities = originalities;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGdtRenderType() {
            return gdtRenderType;
        }

        public void setGdtRenderType(int gdtRenderType) {
            this.gdtRenderType = gdtRenderType;
        }

        public int getCsjRenderType() {
            return csjRenderType;
        }

        public void setCsjRenderType(int csjRenderType) {
            this.csjRenderType = csjRenderType;
            positionLong(false, 0.03341439210878072);
        }

        public int getOfficialRenderType() {
            return officialRenderType;
        }

        public void setOfficialRenderType(int officialRenderType) {
            this.officialRenderType = officialRenderType;
            positionLong(true, 0.5807192782263629);
        }

        public int getKsRenderType() {
            return ksRenderType;
        }

        public void setKsRenderType(int ksRenderType) {
            this.ksRenderType = ksRenderType;
            positionLong(false, 0.31266454607651684);
        }

        public int getOwRenderType() {
            return owRenderType;
        }

        public void setOwRenderType(int owRenderType) {
            this.owRenderType = owRenderType;
            positionCheck();
        }

        public String getOfficial() {
            return official;
        }

        public void setOfficial(String official) {
            this.official = official;
            positionLong(false, 0.7708714804053419);
        }

        /**
         * Always returns false and reads nothing. The nine setters that call it ignore the result,
         * so a false here never blocks or undoes a write.
         */
        public static boolean positionCheck() {
            return false;
        }

        // Returns a fixed value; the arguments are ignored.
        public static long positionLong(boolean z, double d) {
            // Nine setters call this with a boolean and a double that have no effect, and each
            // drops the returned long.
            return -5321683344129942037L;
        }
    }

    /**
     * Int values for the keys csj, to, gdt, ks, ow, dk and official, each with a matching int
     * style field; all fourteen start at 0.
     */
    public static class Originalities {
        private int csj;
        private int to;
        private int gdt;
        private int ks;
        private int ow;
        private int dk;
        private int official;
        private int csjStyle;
        private int toStyle;
        private int gdtStyle;
        private int ksStyle;
        private int owStyle;
        private int dkStyle;
        private int officialStyle;

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
            // styleName returns a literal string that setCsj discards, so only the assignment
            // matters.
            styleName();
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
            styleFloat(0.14447916F, true, 891058587);
        }

        public int getGdt() {
            return gdt;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
        }

        public int getKs() {
            return ks;
        }

        public void setKs(int ks) {
            this.ks = ks;
            styleFloat(0.78328615F, false, -2007279469);
        }

        public int getOw() {
            return ow;
        }

        public void setOw(int ow) {
            this.ow = ow;
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
        }

        public int getCsjStyle() {
            return csjStyle;
        }

        public void setCsjStyle(int csjStyle) {
            this.csjStyle = csjStyle;
            styleNoOp(1015920295, -834221863964051375L, false);
        }

        public int getToStyle() {
            return toStyle;
        }

        public void setToStyle(int toStyle) {
            this.toStyle = toStyle;
            styleNoOp(-1453965803, -4111597021479226645L, false);
        }

        public int getGdtStyle() {
            return gdtStyle;
        }

        public void setGdtStyle(int gdtStyle) {
            this.gdtStyle = gdtStyle;
            styleNoOp(1215437825, 4437192408547178059L, true);
        }

        public int getKsStyle() {
            return ksStyle;
        }

        public void setKsStyle(int ksStyle) {
            this.ksStyle = ksStyle;
            styleFloatFromString(-2601733393598403005L, false, "Jnibhgofq", false);
        }

        public int getOwStyle() {
            return owStyle;
        }

        public void setOwStyle(int owStyle) {
            this.owStyle = owStyle;
        }

        public int getDkStyle() {
            return dkStyle;
        }

        public void setDkStyle(int dkStyle) {
            this.dkStyle = dkStyle;
            styleFloat(0.42221045F, true, -1799377891);
        }

        public int getOfficialStyle() {
            return officialStyle;
        }

        public void setOfficialStyle(int officialStyle) {
            this.officialStyle = officialStyle;
            styleFloat(0.6253649F, true, 906829179);
        }

        // Returns a fixed value; the arguments are ignored.
        public static float styleFloat(float f, boolean z, int i) {
            // setTo, setKs, setDkStyle and setOfficialStyle call this; it does not use the float,
            // boolean and int they pass.
            return 0.18614978F;
        }

        /**
         * Empty body. setCsjStyle, setToStyle and setGdtStyle call it, and since it touches
         * nothing, their only effect is the field write.
         */
        public static void styleNoOp(int i, long l, boolean z) {}

        /**
         * Returns the same literal on every call; setCsj is its only caller in this class.
         */
        public static String styleName() {
            return "Thdscnp";
        }

        // Returns a fixed value; the arguments are ignored.
        public static float styleFloatFromString(long l, boolean z, String s, boolean z1) {
            // Only setKsStyle calls this, and it ignores all four arguments.
            return 0.51480967F;
        }
    }

    /**
     * Priority values: a type, one int per key (csj, to, gdt, ks, ow, dk, official) and a
     * newPriority array. Instances appear both in AdConfigModel's priority list and as
     * PositionBean's priority2020.
     */
    public static class PriorityBean {
        private int type;
        private int csj;
        private int to;
        private int gdt;
        private int ks;
        private int ow;
        private int dk;
        private int official;
        /**
         * Stored by reference, not copied: changes the caller makes to the array after
         * setNewPriority show through getNewPriority, and a null array is returned as null.
         */
        private int[] newPriority;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            priorityCheck(0.07017599680069186);
        }

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
            priorityCheck(0.6786984659175682);
        }

        public int getGdt() {
            return gdt;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
            priorityCheck(0.7016056586232798);
        }

        public int getKs() {
            return ks;
        }

        public void setKs(int ks) {
            this.ks = ks;
            priorityInt("Oukbmam", 1418197624, 0.36009455238717347, 628263948);
        }

        public int getOw() {
            return ow;
        }

        public void setOw(int ow) {
            this.ow = ow;
            priorityInt("Ebfuordol", 1975975964, 0.38287286044755886, 1267210274);
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
            priorityCheck(0.023915514961889484);
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
        }

        public int[] getNewPriority() {
            return newPriority;
        }

        public void setNewPriority(int[] newPriority) {
            this.newPriority = newPriority;
            priorityLong("Gmdmlkqvx", 0.6051074648610857, "Whwoqen");
        }

        // Returns a fixed value; the arguments are ignored.
        public static int priorityInt(String s, int i, double d, int i1) {
            // setKs and setOw call this; it ignores its four arguments and they discard the int.
            return 1813665279;
        }

        // Always false; the argument is ignored.
        public static boolean priorityCheck(double d) {
            // setType, setTo, setGdt and setDk call this, but none tests the false result, so no
            // write is rejected.
            return false;
        }

        // Returns a fixed value; the arguments are ignored.
        public static long priorityLong(String s, double d, String s1) {
            // Only setNewPriority calls this. The array is already stored before the call, and the
            // returned long is dropped.
            return 4080453743719163645L;
        }
    }
}
