/*
 * Clears both PermissionStore flags, so the splash treats the storage and phone permissions as not
 * yet answered.
 */
package platform.sdk.core.main.state;

/**
 * Per-session state, cleared when the user has just accepted the privacy policy.
 */
public class SessionState {
    public static void reset() {
        PermissionStore store = PermissionStore.getInstance();
        store.setStorageGranted(false);
        store.setPhoneGranted(false);
    }
}
