/*
 * The Adapter returns the view for a status and may reuse convertView; the Holder's context and
 * retry action never change after construction.
 */
package widget.loading.core.status;

import android.content.Context;
import android.view.View;

/**
 * A loading status view comes from the Adapter; the Holder hands it the context and the retry
 * action.
 */
public class StatusLoader {

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static class Holder {
        private final Context context;
        private final Runnable retryAction;

        /**
         * Either argument may be null; both are stored unchecked.
         */
        public Holder(Context context, Runnable retryAction) {
            this.context = context;
            this.retryAction = retryAction;
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryAction() {
            return retryAction;
        }
    }
}
