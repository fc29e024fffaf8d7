package platform.sdk.core.main.state;

/**
 * Which runtime permissions the splash screen counts as settled in this session.
 */
public class PermissionStore {
    private static final PermissionStore INSTANCE = new PermissionStore();
    private boolean storageGranted;
    private boolean phoneGranted;

    public static PermissionStore getInstance() {
        return INSTANCE;
    }

    public void setStorageGranted(boolean granted) { storageGranted = granted; }
    public boolean isStorageGranted() { return storageGranted; }
    public void setPhoneGranted(boolean granted) { phoneGranted = granted; }
    public boolean isPhoneGranted() { return phoneGranted; }
}
