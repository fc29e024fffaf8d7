/*
 * Plain data holder for one app record: its file and package, id values, channel, click, download
 * and install times, and whether it is installed.
 */
package ran3.esygl8.dnfrirxcxuadg.storage.app;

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
}
