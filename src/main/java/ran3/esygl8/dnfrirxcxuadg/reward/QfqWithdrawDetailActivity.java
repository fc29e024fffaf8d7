/*
 * Shows the withdrawal history on a green status bar. On create it issues a GET to the
 * withdraw-detail endpoint and reads the response as an untyped map. The "list" entry, a list of
 * string maps, goes to WithdrawDetailAdapter. Its view holder binds each entry's "text", "time"
 * and "status" values into three text views. Any error while reading the response is swallowed,
 * and the list stays blank.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.client.main.R;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import ui.kit.core.common.statusbar.StatusBarUtils;

import kit.core.core.util.HttpRequest;
import app.lib.core.user.ApiHost;

public class QfqWithdrawDetailActivity extends QfqBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, "#2EAD6A", true);
        setContentView(R.layout.activity_qfq_withdraw_detail);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        HttpRequest request = HttpRequest.get(ApiHost.getBaseUrl(), "api/hong-bao-withdraw/withdraw-detail");
        // Raw Map.class is passed as the type, so the body arrives untyped; the unchecked cast
        // below is where its shape is assumed.
        request.enqueue(new HttpRequest.Callback<Map<String, Object>>((Type) Map.class) {
            @Override
            public void onSuccess(Map<String, Object> map) {
                super.onSuccess(map);
                // Any exception is swallowed and the list stays blank with no message: a
                // ClassCastException when "list" has another shape, or a NullPointerException on a
                // null map.
                try {
                    List<Map<String, String>> list = (List<Map<String, String>>) map.get("list");
                    RecyclerView rvList = QfqWithdrawDetailActivity.this.findViewById(R.id.rv_list);
                    // A missing "list" key sets no adapter at all, not an empty one.
                    if (list != null) {
                        rvList.setAdapter(new WithdrawDetailAdapter(list));
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    public static class WithdrawDetailAdapter extends RecyclerView.Adapter<WithdrawDetailViewHolder> {
        /**
         * Kept by reference, and getItemCount reads its size directly, so it must not be null.
         */
        public final List<Map<String, String>> items;

        public WithdrawDetailAdapter(List<Map<String, String>> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull WithdrawDetailViewHolder holder, int position) {
            // A missing key gives null, which TextView shows as empty text.
            Map<String, String> itemData = items.get(position);
            holder.titleView.setText(itemData.get("text"));
            holder.timeView.setText(itemData.get("time"));
            holder.statusView.setText(itemData.get("status"));
        }

        @NonNull
        @Override
        public WithdrawDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_withdraw_detail, parent, false);
            return new WithdrawDetailViewHolder(view);
        }
    }

    public static class WithdrawDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView statusView;

        /**
         * Views are looked up once per holder, so onBindViewHolder only sets text.
         */
        public WithdrawDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
