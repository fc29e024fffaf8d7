/*
 * Supplies the view a StatusLoader shows for a status. getView reuses convertView when it is
 * already a GlobalLoadingStatusView, and otherwise builds one from the holder's context and retry
 * action. It then passes the status position to updateStatus. The view lays out an inflated
 * loading layout vertically, centred horizontally.
 */
package ran4.rdplfn4.dwhxr.tool.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.client.core.R;

import widget.loading.core.status.StatusLoader;

public class GlobalAdapter implements StatusLoader.Adapter {

    @Override
    public View getView(StatusLoader.Holder holder, View convertView, int position) {
        GlobalLoadingStatusView loadingStatusView = null;
        // Any other view type, or null, is discarded and a new view is built.
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            loadingStatusView = (GlobalLoadingStatusView) convertView;
        }
        if (loadingStatusView == null) {
            loadingStatusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryAction());
        }
        loadingStatusView.updateStatus(position);
        return loadingStatusView;
    }

    public class GlobalLoadingStatusView extends LinearLayout {
        public GlobalLoadingStatusView(Context context, Runnable callback){
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutInflater.from(context).inflate(R.layout.qfq_video_loading_layout, this, true);
        }

        public void updateStatus(int position){
            // Only position 2 hides the view, and every other position leaves its visibility as it
            // is.
            if (position == 2){
                setVisibility(View.GONE);
            }
        }
    }
}
