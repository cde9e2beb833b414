/*
 * Binds a list of UsageRecord to usage_card views in a RecyclerView. Each card shows the record's
 * date, wifi, mobile and total strings exactly as stored, so any formatting is done before the
 * records are set. The list is a public field read on every bind and count. A screen that replaces
 * it must call refreshAll, or refreshItem for a single card, before the RecyclerView reads it
 * again.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import network.lte.fourg.copper.R;

/**
 * Shows each UsageRecord as a usage_card. The screens replace records and then call
 * refreshAll.
 */
public class UsageAdapter extends RecyclerView.Adapter<UsageAdapter.CardViewHolder> {

    /**
     * Must not be null, because getItemCount calls size on it.
     */
    public List<UsageRecord> records;
    private final Context context;

    public UsageAdapter(Context context, List<UsageRecord> records) {
        this.context = context;
        this.records = records;
    }

    /** Redraws the card at position. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** Redraws every card, e.g. after records has been replaced. */
    public void refreshAll() {
        notifyDataSetChanged();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the card takes the parent's layout
        // params and the RecyclerView adds the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.usage_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Assumes position is within the current records list, which holds only if refreshAll was
        // called after the list was replaced.
        UsageRecord record = records.get(position);
        holder.date.setText(record.date);
        holder.wifi.setText(record.wifi);
        holder.mobile.setText(record.mobile);
        holder.total.setText(record.total);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView wifi;
        TextView mobile;
        TextView total;

        /**
         * Finds the four TextViews once per holder, so binding a recycled card only sets texts.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.card_date);
            wifi = (TextView) itemView.findViewById(R.id.card_wifi);
            mobile = (TextView) itemView.findViewById(R.id.card_mobile);
            total = (TextView) itemView.findViewById(R.id.card_total);
        }
    }
}
