// Stand-in for the support RecyclerView (android.support.v7.widget.RecyclerView), on the framework's
// ListView: it shows the adapter's items in a vertical list, follows the adapter's notify calls,
// and scrolls to adapter positions.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ListView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Registering the same observer twice adds it twice here, so it is told twice; the
            // real adapter throws IllegalStateException instead.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // An observer that was never registered is ignored here, whereas the real adapter
            // throws IllegalStateException.
            observers.remove(observer);
        }
    }

    private Adapter adapter;
    private boolean reverseLayout;
    private final Map<View, ViewHolder> holders = new HashMap<>();

    // Hands the adapter's items to the ListView, in reverse order for a reverse layout.
    private final BaseAdapter items = new BaseAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(parent, 0);
                holders.put(holder.itemView, holder);
            }
            adapter.onBindViewHolder(holder, toAdapterPosition(position));
            return holder.itemView;
        }
    };

    private final AdapterDataObserver itemsObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            items.notifyDataSetChanged();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A reverse layout puts the last adapter item first; stacking from the end keeps a short list
     * at the far end. Together (reverse and from end) the last item sits at the top.
     */
    public void setLayoutManager(LinearLayoutManager layout) {
        reverseLayout = layout.reverseLayout;
        setStackFromBottom(layout.reverseLayout != layout.stackFromEnd);
        items.notifyDataSetChanged();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(itemsObserver);
        }
        this.adapter = adapter;
        holders.clear();
        // A null adapter throws here, whereas the real RecyclerView takes null as removing the
        // adapter.
        adapter.registerAdapterDataObserver(itemsObserver);
        super.setAdapter(items);
    }

    // Scrolls to an adapter position.
    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(toAdapterPosition(position));
    }

    // The same mapping turns list positions into adapter positions and back.
    private int toAdapterPosition(int position) {
        return reverseLayout ? items.getCount() - 1 - position : position;
    }
}
