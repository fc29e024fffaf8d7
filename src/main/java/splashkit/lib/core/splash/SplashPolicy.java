/*
 * A single check a caller implements; true lets the code show.
 */
package splashkit.lib.core.splash;

/**
 * Decides whether a splash code may be shown.
 */
public interface SplashPolicy {
    boolean allows(String code);
}
