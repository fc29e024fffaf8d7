/*
 * onSuccess comes only after the template has been stored; onFailed gets the message of the
 * request's failure or error.
 */
package sdk.lib.core.base;

/**
 * Result of ProcessHelper.init / reInit: the server answered with the app's template, or not.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed(String errorMsg);
}
