package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's GridLayoutManager, which no registry here serves. It only
 * carries the column count that RecyclerView hands on to the platform GridView.
 */
public class GridLayoutManager {

    public static final int VERTICAL = 1;
    final int spanCount;

    /**
     * orientation and reverseLayout are ignored; the support class lays out horizontally or
     * reversed when asked.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
    }
}
