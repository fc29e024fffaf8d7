/*
 * Public fields for one tab: an icon and text strings, an int action code, an ActionSettingModel
 * and an id.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

public class TabItemModel {
    public String icon;
    public String title;
    public String subtitle;
    public String desc;
    public int action;
    public ActionSettingModel actionSetting;
    public int id;

    public static void applyTab(long stamp, float factor, int index) {

    }
}
