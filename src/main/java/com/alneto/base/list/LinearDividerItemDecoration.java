/*
 * Adds a fixed gap after each list item along the list's direction. The dp value is converted to
 * pixels once, in the constructor.
 */
package com.alneto.base.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of space dp after every item but the last, to the right for a horizontal list and below for
 * a vertical one. A negative space makes neighbouring items overlap.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int spacePx;

    /**
     * @param orientation RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     */
    public LinearDividerItemDecoration(Context context, int orientation, int space) {
        this.orientation = orientation;
        // Converts dp to px with the screen density; at density 2.0 a space of 8 becomes 16 px.
        this.spacePx = Math.round(space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter position is compared with state.getItemCount(), so the last item gets no
        // offset and nothing trails the list.
        if (position == state.getItemCount() - 1) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = spacePx;
        } else {
            outRect.bottom = spacePx;
        }
    }
}
