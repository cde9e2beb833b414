// Stand-in for the Android support library's RecyclerView: a plain vertical (or horizontal)
// LinearLayout that shows one view per adapter item. No recycling, no scrolling, no animation.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its adapter's items as child views. With a {@link LinearLayoutManager} each item view is a
 * direct child, stacked in the manager's orientation. With a {@link GridLayoutManager} the direct
 * children are rows, each holding up to spanCount item views of equal width.
 */
public class RecyclerView extends LinearLayout {

    private LayoutManager layoutManager;
    private Adapter adapter;
    private final ItemAnimator itemAnimator = new ItemAnimator();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private boolean hasFixedSize;
    private boolean layoutFrozen;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public void setLayoutFrozen(boolean frozen) {
        // Stored only: in this stub a frozen list still rebuilds and rebinds its items.
        this.layoutFrozen = frozen;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (adapter != null) {
            showItems();
        }
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Shows the adapter's items, replacing those of the previous adapter. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        showItems();
    }

    /** Adds the listener and tells it at once about the item views already shown. */
    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
        // The library only adds the listener; this stub also replays the item views already shown.
        for (ViewHolder holder : holders) {
            listener.onChildViewAttachedToWindow(holder.itemView);
        }
    }

    /** The adapter position of an item view, or -1 if the view is not one of this list's items. */
    public int getChildAdapterPosition(View itemView) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == itemView) {
                return i;
            }
        }
        return -1;
    }

    /** Removes every item view, then creates, binds and adds one view per adapter item. */
    @SuppressWarnings("unchecked")
    private void showItems() {
        for (ViewHolder holder : holders) {
            for (OnChildAttachStateChangeListener l : attachListeners) {
                l.onChildViewDetachedFromWindow(holder.itemView);
            }
        }
        holders.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Without a layout manager the library lays out nothing; here the items are stacked
        // vertically.
        int orientation = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).orientation : LinearLayoutManager.VERTICAL;
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).spanCount : 1;
        // LinearLayout uses the same values: HORIZONTAL = 0, VERTICAL = 1.
        setOrientation(orientation);
        boolean vertical = orientation == VERTICAL;
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // The view type is always 0 here; the library passes the adapter's type for the
            // position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            View itemView = holder.itemView;
            if (spanCount > 1) {
                if (i % spanCount == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(vertical ? HORIZONTAL : VERTICAL);
                    row.setWeightSum(spanCount);
                    addView(row, vertical
                            ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
                // Every cell of a row gets an equal share of the row.
                ViewGroup.LayoutParams p = itemView.getLayoutParams();
                LayoutParams cell = generateLayoutParams(p != null ? p : generateDefaultLayoutParams());
                if (vertical) {
                    cell.width = 0;
                } else {
                    cell.height = 0;
                }
                cell.weight = 1;
                row.addView(itemView, cell);
            } else {
                addView(itemView);
            }
            for (OnChildAttachStateChangeListener l : attachListeners) {
                l.onChildViewAttachedToWindow(itemView);
            }
        }
    }

    /** Binds the item at position again into its existing view. */
    @SuppressWarnings("unchecked")
    private void rebindItem(int position) {
        if (position >= 0 && position < holders.size()) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /** Creates and binds the item views; setAdapter tells it which RecyclerView shows them. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebindItem(position);
            }
        }

        /** Rebuilds every item view; the item count may have changed. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Every holder is created anew here, where the library reuses its views.
                recyclerView.showItems();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Decides how the items are arranged; see {@link LinearLayoutManager}. */
    public abstract static class LayoutManager {
    }

    /** Keeps the change-animation duration; this stand-in does not animate. */
    public static class ItemAnimator {
        private long changeDuration;

        public void setChangeDuration(long duration) {
            this.changeDuration = duration;
        }
    }
}
