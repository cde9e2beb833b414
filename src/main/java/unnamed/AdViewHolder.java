package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import network.lte.fourg.copper.R;

/**
 * Holds the views of one ads_adview_listitem: the app's icon and its name.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;

    /**
     * Both ids must exist in the inflated layout; otherwise findViewById returns null and the
     * field stays null.
     */
    public AdViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.ad_icon);
        titleView = (TextView) itemView.findViewById(R.id.ad_title);
    }
}
