/*
 * Attaches item clicks to a RecyclerView. addTo keeps one instance per RecyclerView in a weak map.
 * The constructor registers an attach listener that gives each attached child the shared click
 * listener and removes it on detach. A click finds the child's adapter position and passes it to
 * the listener set with setOnItemClickListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item clicks for a RecyclerView: each item view gets a click listener while it is attached,
 * and a click is handed on with the item's adapter position.
 */
public class ItemClickSupport {

    /**
     * Keyed by RecyclerView, so repeated addTo calls reuse one instance and the attach listener is
     * registered only once.
     */
    private static final Map<RecyclerView, ItemClickSupport> supports = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            // -1 is RecyclerView.NO_POSITION, returned when the view has no current adapter
            // position. Those clicks, and clicks with no listener set, are dropped.
            if (onItemClickListener != null && position != -1)
                onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /** Returns the RecyclerView's ItemClickSupport, made on the first call. */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = supports.get(view);
        if (support == null) {
            support = new ItemClickSupport(view);
            supports.put(view, support);
        }
        return support;
    }

    /**
     * Returns this so the call chains after addTo. Passing null stops handing on clicks.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
