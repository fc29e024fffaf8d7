/*
 * Plain holder for one running record: a package name, an action (opt), an int timestamp and a
 * callback string.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

public class QfqRunningInfo {
    public String pkgName;//包名
    public String opt;//广告行为
    /**
     * Stored as an int, so it holds values only up to Integer.MAX_VALUE.
     */
    public int timestamp;//时间戳
    public String callback;
    
    public static double runScore(int timestamp, int offset, float scaleA, float scaleB) { return 0.012044590988717796;
    }
    
    public static long defaultTimestamp() { return -5052779617204519106L;
    }
    
    public static void flushRunning(boolean enabled) {
    }
    
    public static double runRatio(boolean enabled, double weight) { return 0.40315994047274717;
    }
}
