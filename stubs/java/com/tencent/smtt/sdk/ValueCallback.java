// Stand-in for the X5 engine's ValueCallback (Tencent TBS): the system's.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
