/*
 * Stand-in for androidx RecyclerView (androidx.recyclerview:recyclerview). The served AAR can't run
 * here: its code reads androidx.core's resources, which Debian's aapt can't build (BUILD-NOTES.md).
 * This is a plain scrolling list with only the members the SDK calls: the adapter's items are
 * created, bound and laid out one under another in a LinearLayout inside a ScrollView, and their
 * view holders are kept and bound again when the data changes (one view type).
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    private final LinearLayout itemContainer;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        holders.clear();
        itemContainer.removeAllViews();
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindItems();
    }

    /**
     * Binds every position again: the holders already made are bound in place, the adapter makes
     * the missing ones, and rows past the new count are removed.
     */
    @SuppressWarnings("unchecked")
    void bindItems() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                ViewHolder created = adapter.onCreateViewHolder(itemContainer, 0);
                holders.add(created);
                itemContainer.addView(created.itemView);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            itemContainer.removeViewAt(itemContainer.getChildCount() - 1);
        }
    }

    /**
     * Scrolls so that the row at this position starts at the top, once the rows are laid out.
     */
    void scrollToItem(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < itemContainer.getChildCount()) {
                    scrollTo(0, itemContainer.getChildAt(position).getTop());
                }
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindItems();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToItem(position);
            }
        }
    }
}
