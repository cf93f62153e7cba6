/*
 * Sets the spacing of items in a RecyclerView laid out by a GridLayoutManager and paints a black
 * band of height topSpacing. getItemOffsets reads each item's span index and span size from the
 * grid's SpanSizeLookup. Full-width items get only a top offset, and only at position 0. Narrower
 * items get left and right offsets picked by their column: first, last or middle. onDraw fills the
 * band from y 0 to topSpacing across the horizontal extent of the first attached child.
 */
package com.ralbetec.jalnoren.story.hicar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class HiCarCommonGridItemDecoration extends RecyclerView.ItemDecoration {

    //顶部间距
    private int topSpacing = 0;
    //左边距
    private int edgeLeft = 0;
    //右边距
    private int edgeRight = 0;
    //列间距
    private int columnGap = 0;
    /**
     * Anti-aliased black fill used only by onDraw.
     */
    private Paint dividerPaint;

    public HiCarCommonGridItemDecoration(Context context) {
        // topSpacing is the only spacing value read from resources.
        topSpacing = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.swdp_5px);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.BLACK);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns -1 for any layout manager that is not a grid. getItemOffsets casts to
     * GridLayoutManager regardless, so this decoration must be attached only to grids.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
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
        // Position here is the layout position from the view's LayoutParams, which is what the
        // span lookup is queried with.
        int spanCount = getSpanCount2(parent);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        //获取当前 item index
        int index = spanSizeLookup.getSpanIndex(position, spanCount);
        //获取当前 item spancount
        int spanCountCurrType = spanSizeLookup.getSpanSize(position);
        //占满整行的 item，只有第一个设置顶部间距
        if (spanCount == spanCountCurrType) {
            // Position 0 is the only full-width item that gets the top gap, so the gap sits once
            // above the list.
            if (position == 0) {
                outRect.top = topSpacing;
            } else {
                outRect.top = 0;
            }
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;

        } else {
            //每行的 item 个数
            int prePage = spanCount / spanCountCurrType;
            // For example, with 4 spans and span size 2 there are 2 items per row. Span index 2
            // gives 2/2 = 1, which is the last column. Span index 0 gives quotient 0, so the
            // remainder 0 is used and it is the first column.
            int colunmIndex = index / prePage;
            //商为 0 时取余数作为列序号
            if (colunmIndex == 0) {
                // For example, with span size 1 on 4 spans, span index 3 gives quotient 0, so the
                // remainder 3 is used, which equals prePage - 1 and marks the last column.
                colunmIndex = index % prePage;
            }
            //确认是否是第一列， 第一列设置左边距
            if (colunmIndex == 0) {
                // When a row holds a single item, prePage is 1 and its column is 0, so the
                // first-column branch wins over the last-column branch.
                outRect.left = edgeLeft;
                outRect.bottom = 0;
                outRect.right = columnGap;
                outRect.top = 0;
                //确认是否是最后列， 最后一列设置右边距
            } else if (colunmIndex == (prePage - 1)) {
                outRect.left = columnGap;
                outRect.bottom = 0;
                outRect.right = edgeRight;
                outRect.top = 0;
            } else {
                //仅仅设置列间距
                outRect.left = columnGap;
                outRect.bottom = 0;
                outRect.right = columnGap;
                outRect.top = 0;
            }
        }
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        // ItemDecoration.onDraw runs before the children are drawn, so the band lies beneath the
        // items.
        if (this.topSpacing > 0) {
            // Child 0 is the first attached view, which after scrolling can be any item.
            View child = parent.getChildAt(0);
            // An empty RecyclerView has no child, so nothing is drawn.
            if (child == null) {
                return;
            }
            int childLeft = child.getLeft();
            int childRight = child.getRight();
            if (dividerPaint != null) {
                c.drawRect(childLeft, 0, childRight, this.topSpacing, dividerPaint);
            }
        }
    }
}
