package splashkit.lib.core.splash;

/**
 * Decides whether a splash of the given code may start (QfqSplashConfig's intercept).
 */
public interface SplashPolicy {
    boolean allows(String code);
}
