/*
 * Item decoration for grid lists that sets every item's left, right, top and bottom offsets to
 * zero, so items get no added spacing.
 */
package com.ralbetec.jalnoren.story.comment;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class CommentCommonGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returns the GridLayoutManager's span count, or -1 for any other layout manager.
     */
    private int getGridSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getGridSpanCount(parent);
        // Casts the layout manager to GridLayoutManager, so this decoration must only be attached
        // to a RecyclerView with a grid layout.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager())
                .getSpanSizeLookup();
        spanSizeLookup.getSpanIndex(position, spanCount);
        spanSizeLookup.getSpanSize(position);
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
