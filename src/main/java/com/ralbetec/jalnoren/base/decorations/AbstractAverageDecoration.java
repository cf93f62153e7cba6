/*
 * Grid RecyclerView decoration that spreads horizontal spacing so that every item in a row gets
 * the same total side offset. getItemOffsets reads the span count and span lookup from the
 * GridLayoutManager and finds the item's column by a cached, recursive walk back along its row. It
 * then sets the left, right and top offsets. onDraw fills the gaps behind each child with
 * dividerPaint. The column cache persists across calls and is reset whenever the adapter structure
 * changes.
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

public abstract class AbstractAverageDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private Paint dividerPaint;
    /**
     * Maps each layout position to its item-counted column index; getItemOffsets clears it when
     * the structure changed, because inserts and removals shift positions.
     */
    private Map<Integer, Integer> spanIndexCache = new HashMap<>();
    /**
     * Overwritten on each getItemOffsets call with the layout manager's span count, so the offset
     * maths uses the current grid.
     */
    private int spanCount;

    /**
     * The column index counts items, not spans. It is one more than position-1 when both are in
     * the same span group, and 0 otherwise. Results are cached per position, and position-1 is
     * computed first when it is not cached yet.
     */
    private int computeColumnIndex(int position, int spanCount, GridLayoutManager.SpanSizeLookup lookup) {
        int columnIndex = 0;

        if (spanIndexCache.containsKey(position)) {
            columnIndex = spanIndexCache.get(position);
        } else {
            // 计算前方相邻的item(position-1)是否在同一行
            if (position > 0) {
                // Example with 3 columns and span size 1: uncached position 5 shares group 1 with
                // 4, and 4 shares it with 3, while 3 and 2 differ; so 3 gets 0, 4 gets 1 and 5
                // gets 2, and all three are cached.
                int lastGroupIndex = lookup.getSpanGroupIndex(position - 1, spanCount);
                int groupIndex = lookup.getSpanGroupIndex(position, spanCount);
                if (lastGroupIndex == groupIndex) {
                    // 在同一行，(position-1)的spanIndex直接+1就是(position)的spanIndex
                    columnIndex = computeColumnIndex(position - 1, spanCount, lookup);
                    columnIndex++;
                }
            } else {
                // first column，直接等于0就行了
                columnIndex = 0;
            }
            spanIndexCache.put(position, columnIndex);
        }
        return columnIndex;
    }
    /**
     * Returns -1 when the layout manager is not a GridLayoutManager.
     */
    private int getSpanCount3(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int mSpanCount=-1;
        if (layoutManager instanceof GridLayoutManager) {
            mSpanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return mSpanCount;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is the key for both the span lookup and the column cache.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = this.getSpanCount3(parent);
        this.spanCount = spanCount;
        if (state.didStructureChange()) {
            spanIndexCache.clear();
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();

        int spanSize = spanSizeLookup.getSpanSize(position);
        // Full-width items keep the zero offsets that super set, so they get neither side spacing
        // nor top spacing.
        if (spanSize == spanCount) {
            return;
        }
        int columnIndex = computeColumnIndex(position, spanCount, spanSizeLookup);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // This uses the spanCount field, which holds the layout manager's count read above. Each item gets
        // columnWidth of offset in total. With spacing 10 and 3 columns, columnWidth is 40/3 = 13,
        // and the (left, right) offsets are (10,3), (7,6) and (4,9). The inner gaps are 10.
        int totalSpace = (horizontalSpacing * (this.spanCount + 1));
        int columnWidth = totalSpace / this.spanCount;
        outRect.left = horizontalSpacing * (columnIndex + 1) - columnIndex * columnWidth;
        outRect.right = (columnIndex + 1) * columnWidth - horizontalSpacing * (columnIndex + 1);
        Logger2.log("EvenItemDecoration.outRect.left:" + outRect.left + "  ------outRect.right:" + outRect.right);
        // Items at adapter positions below spanCount keep a zero top offset.
        if (childAdapterPosition >= this.spanCount) {
            // item的个数大于spanCount，上方绘制一个divider
            outRect.top = verticalSpacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // onDraw paints beneath the children. Each rect runs from horizontalSpacing left of the
        // child and verticalSpacing above it to the canvas's right edge and the child's bottom, so
        // it shows only in the gaps. Nothing is drawn while dividerPaint is null.
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            Rect rect = new Rect(view.getLeft() - layoutParams.leftMargin - horizontalSpacing,
                    view.getTop() + layoutParams.topMargin - verticalSpacing,
                    c.getWidth(),
                    view.getBottom());
            if (dividerPaint != null) {
                c.drawRect(rect, dividerPaint);
            }
        }
    }
}
