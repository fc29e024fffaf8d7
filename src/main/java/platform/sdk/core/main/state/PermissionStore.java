package platform.sdk.core.main.state;

/**
 * The runtime permissions the SDK may treat as given for this session.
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
