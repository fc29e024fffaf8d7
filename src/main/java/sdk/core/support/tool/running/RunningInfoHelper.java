/*
 * JsBridge2019.setRunningInfo casts its ActivityHost to this type and calls setRunningInfo on the
 * UI thread.
 */
package sdk.core.support.tool.running;

import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqRunningInfo;

/**
 * A page screen that takes the running info a page sends (the app it watches, the page's callback).
 */
public interface RunningInfoHelper {
    void setRunningInfo(QfqRunningInfo runningInfo);
}
