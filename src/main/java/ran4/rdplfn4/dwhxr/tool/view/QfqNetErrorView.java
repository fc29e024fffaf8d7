/*
 * Inflates the network-error layout into itself and exposes its reload button, image and title as
 * public fields. The web views' showNetError fills these in.
 */
package ran4.rdplfn4.dwhxr.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.core.R;

public class QfqNetErrorView extends RelativeLayout {
    public Button reloadButton;
    public ImageView errorImage;
    public TextView titleText;

    public QfqNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout, so the returned view is this container and the
        // lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.qfq_view_network_err, this);
        reloadButton = (Button) view.findViewById(R.id.reloadPageBtn);
        errorImage = (ImageView) view.findViewById(R.id.qfq_net_error_img);
        titleText = (TextView) view.findViewById(R.id.qfq_net_error_title);
    }
}
