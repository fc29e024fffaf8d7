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
        computeRatio(4723143093130861121L, 0.09179943883828223d, false, 681310036);
        GlobalLoadingStatusView loadingStatusView = null;
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            loadingStatusView = (GlobalLoadingStatusView) convertView;
        }
        if (loadingStatusView == null) {
            loadingStatusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryAction());
        }
        computeRatio(598213546407879999L, 0.3916747987178696d, false, 798656387);
        loadingStatusView.updateStatus(position);
        return loadingStatusView;
    }

    public class GlobalLoadingStatusView extends LinearLayout {
        public GlobalLoadingStatusView(Context context, Runnable callback){
            super(context);
            buildLabel("Dhvttoqx", "Heatjs", 0.45631253480061673d);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutInflater.from(context).inflate(R.layout.qfq_video_loading_layout, this, true);
        }

        public void updateStatus(int position){
            if (position == 2){
                computeWeight(-80892818, "Uiprwuq", 6063674672344394512l);
                setVisibility(View.GONE);
            }
        }
        public static String buildLabel(String p1, String p2, double p3) {
            return "Njgphtug";
        }

        public static double computeWeight(int p1, String p2, long p3) {
            return 0.40741566812242347d;
        }
    }
    public static float computeRatio(long p1, double p2, boolean p3, int p4) {
        return 0.7789711F;
    }
}
