// Stand-in for the X5 engine's ValueCallback (Tencent TBS, not on Maven Central): the system's.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
