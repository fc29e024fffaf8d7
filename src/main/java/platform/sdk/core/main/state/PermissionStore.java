/*
 * A singleton with two flags, storage and phone, that are changed only through their setters; both
 * start false and SessionState.reset sets them back to false.
 */
package platform.sdk.core.main.state;

/**
 * The runtime permissions the splash screen counts as settled in this session (answered; not asked
 * again while the config needs none).
 */
public class PermissionStore {
    private static final PermissionStore INSTANCE = new PermissionStore();

    private boolean storageGranted;
    private boolean phoneGranted;

    public static PermissionStore getInstance() {
        return INSTANCE;
    }

    public void setStorageGranted(boolean storageGranted) {
        this.storageGranted = storageGranted;
    }

    public void setPhoneGranted(boolean phoneGranted) {
        this.phoneGranted = phoneGranted;
    }
}
