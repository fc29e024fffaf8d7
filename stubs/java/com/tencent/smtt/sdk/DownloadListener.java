// Stand-in for the X5 engine's DownloadListener (Tencent TBS): the system's, so
// the stand-in WebView takes it as it is.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
