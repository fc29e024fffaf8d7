/*
 * Holds a delay in seconds and the list of app records.
 */
package ran3.esygl8.dnfrirxcxuadg.storage.app;

import java.util.List;

public class ThreeDayNoInstallListModel {
    public int awakenSeconds;
    // 安装列表数据
    public List<ThreeDayNoInstallListItemModel> list;
}
