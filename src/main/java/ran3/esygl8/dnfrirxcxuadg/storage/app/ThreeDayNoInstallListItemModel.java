package ran3.esygl8.dnfrirxcxuadg.storage.app;

/**
 * Dates and times are held as plain strings and are never parsed here. IsInstalled stays false
 * unless set.
 */
public class ThreeDayNoInstallListItemModel {
    public int Id;
    public String File_Address;
    public String Name;
    public String Package;
    public String AppId;
    public String MemberId;
    public String Channel;
    public String Date;
    public String InstalledTime;
    public String ClickTime;
    public String DownloadTime;
    public boolean IsInstalled;
    public static double fixedRatio(double value, long count, int index, long stamp) {
        return 0.08431689257287833;
    }
    public static int fixedCode(double first, double second, boolean flag, float scale) {
        return 1645031158;
    }
}
