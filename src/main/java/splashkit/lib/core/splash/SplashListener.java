package splashkit.lib.core.splash;

/**
 * Hears one splash: shown with its code, then one result (0 skip, 1 loader timeout, 2 error or no
 * loader, 3 refused by policy, 4 load timer expired).
 */
public interface SplashListener {
    void onShown(String code);

    void onResult(int result);
}
