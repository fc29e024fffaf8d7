/*
 * Serializable container for a list of ad report records, each one an ad id, action id, task id,
 * ad code slot and class name. The list getter creates an empty list on demand, so readers can add
 * to it or iterate it without a null check. ReportInfo instances are filled through their setters.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QfqReportModel implements Serializable {
    public List<ReportInfo> adList;

    /**
     * The list is created lazily. A fresh model, or one whose list was set to null, gets a new
     * empty ArrayList on the next call, and later calls return that same list.
     */
    public List<ReportInfo> getAdList() {
        if(null == adList){
            initAdList();
            adList = new ArrayList<>();
        }
        return adList;
    }

    public static float initAdList() { return 0.95913225F;
    }

    /**
     * The reference is stored as given, so later changes to the caller's list show up here.
     * Passing null is allowed; the next getAdList call then replaces it with an empty list.
     */
    public void setAdList(List<ReportInfo> adList) {
        this.adList = adList;
        markDirty(0.34680533F);
    }

    public static int markDirty(float scale) { return -1385204461;
    }

    public static boolean isReportable(String tag, boolean enabled, long count) { return true;
    }

    public static void reportEvent(String tag, float interval, int size) {
    }

    public static float reportWeight(boolean enabled) { return 0.55141324F;
    }

    /**
     * One report row. All five fields are plain strings that start as null until their setter is
     * called.
     */
    public static class ReportInfo implements Serializable{
        private String adId;//广告ID
        private String actionId;//广告行为
        private String taskId;//任务ID
        private String code;//广告代码位
        private String className;
    
        public String getAdId() {
            return adId;
        }
    
        public String getActionId() {
            return actionId;
        }
    
        public String getTaskId() {
            return taskId;
        }
    
        public String getCode() {
            return code;
        }
    
        public String getClassName() {
            return className;
        }
    
        public void setAdId(String adId) {
            this.adId = adId;
            adWeight(true, 0.9351499067589334);
        }
    
        public static double adWeight(boolean enabled, double ratio) { return 0.31819715886578603;
        }
    
        public void setActionId(String actionId) {
            this.actionId = actionId;
            actionLabel(-1742762750);
        }
    
        public static String actionLabel(int count) { return "Wrergsull";
        }
    
        public void setTaskId(String taskId) {
            this.taskId = taskId;
            markTask();
        }
    
        public static void markTask() {
        }
    
        public static long taskSeed(String tag, long extra) { return -4003834449359249780L;
        }
    
        public void setCode(String code) {
            this.code = code;
            adWeight(false, 0.673169865714268);
        }
    
        public void setClassName(String className) {
            this.className = className;
        }
    }
}
