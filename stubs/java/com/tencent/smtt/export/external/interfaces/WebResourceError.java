// Stand-in for the X5 engine's WebResourceError (Tencent TBS): the error code,
// from the system view's error.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    /**
     * Only the code: X5's WebResourceError also has getDescription, absent here.
     */
    public abstract int getErrorCode();
}
