/*
 * Each call builds one analytics event and sends it at once.
 */
package base.sdk.core.util;

import sense.lib.core.SenseTracker;

/**
 * Reports permission requests and answers as analytics events.
 */
public class PermissionLogger {
    public static void recordRequest(String permissionName) {
        SenseTracker.event("permission_request").put("permission", permissionName).send();
    }

    public static void record(String permissionName, boolean granted) {
        // The answer event carries both the permission name and whether it was granted.
        SenseTracker.event("permission_result").put("permission", permissionName).put("granted", granted).send();
    }
}
