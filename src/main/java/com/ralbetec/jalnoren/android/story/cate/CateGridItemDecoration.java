/*
 * Adds horizontal insets to single-span cells of a grid, so a four-column row gets 15 dp outer
 * margins and equal 10 dp gaps, while full-width cells such as headers get no offsets.
 */
package com.ralbetec.jalnoren.android.story.cate;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralbetec.jalnoren.core.util.DimenUtil;

public class CateGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 获取GridLayoutManager中的SpanCount,不是GridLayoutManager时返回-1
     */
    private int getSpanCountOf(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used so the column matches the current layout pass.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();//获取view当前的位置
        int spanCount = getSpanCountOf(parent);//获取中的spanCount(grid是几个span)
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Despite its name, spanSize holds the cell's column index within its row.
        int spanSize = spanSizeLookup.getSpanIndex(position, spanCount);// 获取当前所在的span index
        // Each column's left plus right inset totals 15 dp, so every cell shrinks equally;
        // neighbouring gaps are 0+10, 5+5 and 10+0, which gives 10 dp each.
        if(spanSizeLookup.getSpanSize(position) == 1){
            if (spanSize == 0) {
                outRect.left = DimenUtil.dpToPx(15);
                outRect.right = DimenUtil.dpToPx(0);

            } else if (spanSize == 1) {
                outRect.left = DimenUtil.dpToPx(10);
                outRect.right = DimenUtil.dpToPx(5);

            } else if (spanSize == 2) {
                outRect.left = DimenUtil.dpToPx(5);
                outRect.right = DimenUtil.dpToPx(10);

            }else{
                // Any column index above 2 is treated as the last column, at the right edge.
                outRect.left = DimenUtil.dpToPx(0);
                outRect.right = DimenUtil.dpToPx(15);

            }
        }
    }
}
