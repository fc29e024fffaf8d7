/*
 * A splash's caller implements it to hear the shown code and the outcome.
 */
package splashkit.lib.core.splash;

/**
 * Hears a splash: shown, then one result (0 skip, 1 loader timeout, 2 error, 3 refused, 4 timer).
 */
public interface SplashListener {
    void onShown(String code);

    void onResult(int result);
}
