/*
 * A static flag that starts true. setEnabled changes it for the whole process, and isEnabled reads
 * it. The flag is not saved anywhere, so each new process starts enabled again.
 */
package sdk.lib.core.base.util;

/**
 * Whether the SDK may still use non-SDK (hidden) Android APIs; QfqManager turns it off after login.
 */
public class HiddenApiHelper {
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
