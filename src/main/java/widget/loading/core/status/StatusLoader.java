package widget.loading.core.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a loading status view (from the Adapter) in a container; the Holder keeps the container,
 * the retry action and the status view shown last.
 */
public class StatusLoader {

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static class Holder {
        private final Adapter adapter;
        private final ViewGroup container;
        private final Runnable retryAction;
        private View statusView;

        public Holder(Adapter adapter, ViewGroup container, Runnable retryAction) {
            this.adapter = adapter;
            this.container = container;
            this.retryAction = retryAction;
        }

        public Context getContext() {
            return container.getContext();
        }

        public Runnable getRetryAction() {
            return retryAction;
        }

        public void showStatus(int status) {
            View view = adapter.getView(this, statusView, status);
            if (view != statusView) {
                container.removeView(statusView);
                container.addView(view);
                statusView = view;
            }
        }
    }
}
