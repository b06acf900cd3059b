package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's GridLayoutManager: spanCount items side by side in a row,
 * with the positions that the lists' load-more checks read.
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Orientation and reverseLayout are ignored here, unlike the support library.
        super(spanCount);
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.visibleRange()[0];
    }

    /** The number of items shown. */
    public int getChildCount() {
        if (recyclerView == null) {
            return 0;
        }
        int[] range = recyclerView.visibleRange();
        return range[0] < 0 ? 0 : range[1] - range[0] + 1;
    }

    public int getItemCount() {
        return recyclerView == null ? 0 : recyclerView.itemCount();
    }
}
