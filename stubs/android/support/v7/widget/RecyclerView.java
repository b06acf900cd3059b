/*
 * Imitates RecyclerView with a ScrollView holding a vertical column of rows, each with up to span
 * equally weighted item views; it creates and binds a view for every item at once, where the
 * library creates only visible ones and recycles them.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a scroll view that makes and binds a row for
 * every item of its adapter (the layout manager's spans side by side), rebinds when the adapter
 * is notified, and reports each scroll to its listeners.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<OnScrollListener> listeners = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int pendingPosition = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /**
     * Ignored in this stub, unlike the library.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The animator is dropped, so changes are never animated, unlike the library.
     */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        bindAll();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindAll();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        listeners.add(listener);
    }

    /** Scrolls to the item at position once the rows are laid out. */
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    void bindAll() {
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager.span;
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                rows.addView(row);
            }
            // viewType is always 0 here, where the library passes the adapter's getItemViewType
            // result.
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            row.addView(holder.itemView, params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0 && layoutManager != null) {
            int row = Math.min(pendingPosition / layoutManager.span, rows.getChildCount() - 1);
            pendingPosition = -1;
            if (row >= 0) {
                scrollTo(0, rows.getChildAt(row).getTop());
            }
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (OnScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScrolled(this, x - oldX, y - oldY);
        }
    }

    /** Positions of the first and last items whose rows are on screen, or -1 when none are. */
    int[] visibleRange() {
        int first = -1, last = -1;
        int top = getScrollY(), bottom = top + getHeight();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getBottom() > top && row.getTop() < bottom) {
                if (first < 0) {
                    first = i * layoutManager.span;
                }
                last = i * layoutManager.span + ((ViewGroup) row).getChildCount() - 1;
            }
        }
        return new int[]{first, last};
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebinds every row. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null && recyclerView.adapter == this) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        final int span;

        LayoutManager(int span) {
            this.span = span;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
