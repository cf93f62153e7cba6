/*
 * Grid RecyclerView decoration that gives every item in a row the same total side offset and puts
 * a top gap above each item, with an optional different gap above the first row. It paints those
 * gaps white. The spacings and the spanCount used for the offset maths come from the constructor.
 * The full-width check reads the span count from the GridLayoutManager instead. Column indexes are
 * cached per position, and each uncached one is built only from the cached entry of the item
 * before it.
 */
package com.ralbetec.jalnoren.base.decorations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class AverageDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private Paint dividerPaint;
    private int spanCount;
    //顶部divider高度（item上方绘制divider，顶部成一片空白）
    private int firstRowTopSpacing;
    /**
     * Maps each position to its column index; getItemOffsets fills it, and this class never clears
     * it.
     */
    private Map<Integer, Integer> spanIndexCache;

    public AverageDividerItemDecoration(int horizontalSpacing, int verticalSpacing, int spanCount, int firstRowTopSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
        this.firstRowTopSpacing = firstRowTopSpacing;
        // The paint is created once here, so onDraw draws without a null check.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(android.graphics.Color.WHITE);
        spanIndexCache = new HashMap<>();
    }

    private int computeColumnIndex(int position, int spanCount, GridLayoutManager.SpanSizeLookup lookup) {
        int columnIndex = 0;

        if (spanIndexCache.containsKey(position)) {
            columnIndex = spanIndexCache.get(position);
        } else {
            // 计算前方相邻的item(position-1)是否在同一行
            if (position > 0) {
                int lastGroupIndex = lookup.getSpanGroupIndex(position - 1, spanCount);
                int groupIndex = lookup.getSpanGroupIndex(position, spanCount);
                if (lastGroupIndex == groupIndex) {
                    // Only a cached neighbour counts. If position-1 has no entry, the result is 0
                    // and that 0 is stored; if position-1 holds 1 in the same row, position gets
                    // 2.
                    if (spanIndexCache.containsKey(position - 1)) {
                        // 在同一行，(position-1)的spanIndex直接+1就是(position)的spanIndex
                        columnIndex = spanIndexCache.get(position - 1);
                        columnIndex++;
                    }
                }
            } else {
                // first column，直接等于0就行了
                columnIndex = 0;
            }
            spanIndexCache.put(position, columnIndex);
        }
        return columnIndex;
    }

    private int getSpanCount4(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int mSpanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            mSpanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return mSpanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The layout manager's count serves only the full-width test and the group lookup; the
        // offsets below use the constructor's spanCount field.
        int spanCount = this.getSpanCount4(parent);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();

        int spanSize = spanSizeLookup.getSpanSize(position);
        // Full-width items keep super's zero offsets, including a zero top gap.
        if (spanSize == spanCount) {
            return;
        }

        spanSizeLookup.getSpanGroupIndex(position, spanCount);
        int columnIndex = computeColumnIndex(position, spanCount, spanSizeLookup);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // 计算outRect.left和outRect.right，主要根据itemSpacing和columnIndex计算
        int totalSpace = (horizontalSpacing * (this.spanCount + 1));
        // With spacing 10 and spanCount 4, columnWidth is 50/4 = 12, giving (left, right) offsets
        // of (10,2), (8,4), (6,6) and (4,8), so each inner gap is 10.
        int columnWidth = totalSpace / this.spanCount;

        outRect.left = horizontalSpacing * (columnIndex + 1) - columnIndex * columnWidth;
        outRect.right = (columnIndex + 1) * columnWidth - horizontalSpacing * (columnIndex + 1);
        Logger2.log("EvenItemDecoration.outRect.left:${outRect.left}  ------outRect.right:${outRect.right}");

        // Example with spanCount 3 and firstRowTopSpacing 24: adapter positions 0 to 2 get a top
        // of 24 and later items get verticalSpacing. With firstRowTopSpacing 0, every item gets
        // verticalSpacing.
        if (firstRowTopSpacing > 0 && childAdapterPosition < this.spanCount) {
            // 前spanCount个item上方绘制一个divider，表示第一行item上方
            outRect.top = firstRowTopSpacing;
        } else {
            // item的个数大于spanCount，上方绘制一个divider
            outRect.top = verticalSpacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            // i counts attached children, not adapter positions, so the extra upward reach applies
            // to the first spanCount children currently laid out.
            int top = (firstRowTopSpacing > 0 && i < spanCount) ? firstRowTopSpacing : 0;
            // The rect spans from horizontalSpacing left of the child to the canvas's right edge,
            // and from verticalSpacing plus top above the child down to its bottom; painted
            // beneath the children, it shows only in the gaps.
            Rect rect = new Rect(view.getLeft() - layoutParams.leftMargin - horizontalSpacing,
                    view.getTop() + layoutParams.topMargin - verticalSpacing - top,
                    c.getWidth(),
                    view.getBottom());
            c.drawRect(rect, dividerPaint);
        }
    }
}
