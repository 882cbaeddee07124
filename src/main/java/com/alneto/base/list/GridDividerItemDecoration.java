/*
 * Derives each cell's left and right offsets from its column, so that every column gives up the
 * same total width.
 */
package com.alneto.base.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of space pixels between the cells of a GridLayoutManager list, none at the outer
 * edges.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // Worked example with space 30 and 3 columns: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each inner gap is then 30 and the outer edges 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap, so the first row sits flush. The column comes
        // from position modulo spanCount, which matches the layout only when every item spans one
        // column.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
