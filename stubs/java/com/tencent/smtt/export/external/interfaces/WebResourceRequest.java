// Stand-in for the X5 engine's WebResourceRequest (Tencent TBS): the members the
// SDK reads, from the system view's request.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    Map<String, String> getRequestHeaders();

    /**
     * X5's request also has getMethod, isRedirect and hasGesture, absent here.
     */
    boolean isForMainFrame();
}
