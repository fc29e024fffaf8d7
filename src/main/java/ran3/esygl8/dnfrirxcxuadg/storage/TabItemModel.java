package ran3.esygl8.dnfrirxcxuadg.storage;

/**
 * action selects the behaviour; actionSetting holds its name, package, url and extras.
 */
public class TabItemModel {
    public String icon;
    public String title;
    public String subtitle;
    public String desc;
    public int action;
    public ActionSettingModel actionSetting;
    public int id;

    public static float computeScale(double width, double height) {
        return 0.030141592f;
    }

    public static int computeTabCode(long stamp, float factor) {
        return -1693015838;
    }

    /**
     * Empty body; no state is changed.
     */
    public static void applyTab(long stamp, float factor, int index) {

    }

    /**
     * Static helpers here return fixed values and ignore their inputs.
     */
    public static int computeTabIndex() {
        return -291858373;
    }

    public static float defaultTabScale() {
        return 0.9515274f;
    }
}
