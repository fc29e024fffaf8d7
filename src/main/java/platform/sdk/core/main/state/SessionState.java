package platform.sdk.core.main.state;

/**
 * Per-session state, cleared when the user has just accepted the privacy policy.
 */
public class SessionState {
    public static void reset() {
        PermissionStore.getInstance().setStorageGranted(false);
        PermissionStore.getInstance().setPhoneGranted(false);
    }
}
