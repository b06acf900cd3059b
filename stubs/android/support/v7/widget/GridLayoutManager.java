package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's GridLayoutManager: spanCount items side by side in a row,
 * with the positions that the lists' load-more checks read.
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(spanCount);
    }

    /** The first visible position. */
    public int l() {
        return a == null ? -1 : a.visibleRange()[0];
    }

    /** The number of items shown. */
    public int t() {
        if (a == null) {
            return 0;
        }
        int[] range = a.visibleRange();
        return range[0] < 0 ? 0 : range[1] - range[0] + 1;
    }

    /** The number of items. */
    public int D() {
        return a == null ? 0 : a.itemCount();
    }
}
