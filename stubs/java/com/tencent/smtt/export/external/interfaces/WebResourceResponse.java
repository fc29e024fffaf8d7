// Stand-in for the X5 engine's WebResourceResponse (Tencent TBS): a system
// response, which the stand-in WebView hands on as it is.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
