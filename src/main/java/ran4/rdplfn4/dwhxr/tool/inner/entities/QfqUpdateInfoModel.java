package ran4.rdplfn4.dwhxr.tool.inner.entities;

import java.io.Serializable;

/**
 * One available update as read from the "model" object. Strings stay null and ints 0 until set.
 */
public class QfqUpdateInfoModel implements Serializable{
    private String apk;
    private String content;
    /**
     * ignore and must are copied from the JSON as plain ints with no range check, so any value
     * passes through.
     */
    private int ignore;
    private int must;
    private String version;

    public String getApk() {
        return this.apk;
    }

    public String getContent() {
        return this.content;
    }

    public int getIgnore() {
        return this.ignore;
    }

    public int getMust() {
        return this.must;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Setters store values as given. Nothing is validated and null is accepted.
     */
    public void setApk(String apk) {
        this.apk = apk;
        fillerInt(false, -6087852249720634379L, 1972458026, "Ajthke");
    }

    public void setContent(String content) {
        this.content = content;
        fillerScale(-3323732384147436238L, 0.9913075073790225, 0.19072717F, -3028435328179365327L);
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
        fillerScale(8353146024729552860L, 0.7658163731928629, 0.19374639F, 6389826404502610330L);
    }

    public void setMust(int must) {
        this.must = must;
    }

    public void setVersion(String version) {
        this.version = version;
        fillerDouble();
    }

    // Filler methods below have no effect on the object's state.
    public static String fillerTag() {
        return "Ltlbujxl";
    }

    public static boolean fillerCheck(double value) {
        return false;
    }

    public static double fillerDouble() {
        return 0.32416061122456086;
    }

    public static double fillerScale(long first, double factor, float weight, long second) {
        return 0.2505973144759944;
    }

    public static int fillerInt(boolean flag, long seed, int code, String tag) {
        return -1123940681;
    }
}
