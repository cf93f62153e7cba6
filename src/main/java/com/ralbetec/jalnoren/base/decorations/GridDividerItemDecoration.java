/*
 * Grid RecyclerView decoration that sizes items from the shorter screen side and shares the
 * leftover width out as left and right offsets; top and bottom offsets stay zero. getItemOffsets
 * reads span data from the layout manager and calls computeItemSpace, which stores the view's
 * context and may rewrite the view's size through computeItemWidth. It then splits the leftover
 * between columns. computeItemWidth reads that stored context, so computeItemSpace must set it
 * first. onDraw fills the four strips around each child only when dividerPaint is set.
 */
package com.ralbetec.jalnoren.base.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * computeItemSpace sets this from the view on each call, and computeItemWidth reads it.
     */
    private Context context;
    /**
     * Read again from the layout manager at the start of each getItemOffsets call.
     */
    int spanCount;
    private Paint dividerPaint;//画笔
    private int spacing;

    private void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Divide the intersections of decoration and child
            Rect divideRect = new Rect();
            // These bounds include the child's margins and the offsets from getItemOffsets; each
            // strip below fills the space between them and the child.
            parent.getDecoratedBoundsWithMargins(child, divideRect);

            // Draw left
            int left = divideRect.left;
            int right = child.getLeft();
            int top = divideRect.top;
            int bottom = divideRect.bottom;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

            // Draw right
            left = child.getRight();
            right = divideRect.right;
            top = divideRect.top;
            bottom = divideRect.bottom;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

            // Draw top
            left = divideRect.left;
            right = divideRect.right;
            top = divideRect.top;
            bottom = child.getTop();
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

            // Draw bottom
            left = divideRect.left;
            right = divideRect.right;
            // The bottom strip starts one child height below the decorated top and runs to the
            // decorated bottom.
            top = divideRect.top + child.getHeight();
            bottom = divideRect.bottom;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    // Item width from the shorter screen side minus both outer spacings, split per column
    private int computeItemWidth() {
        // Example: a shorter side of 1080, spacing 20 and spanCount 4 give (1080 - 40) / 4 = 260,
        // minus 40 = 220. Any exception, such as one from a null context or a zero spanCount,
        // leaves the result at 0.
        int columnCount=0;
        try {
            int myWindowWidth = context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels ? context.getResources().getDisplayMetrics().heightPixels
                    : context.getResources().getDisplayMetrics().widthPixels;
            int columncCount = (myWindowWidth - spacing * 2) / spanCount;
            columnCount=columncCount-40;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnCount;
    }
    // Width left over on the shorter screen side once spanCount items are laid out
    private int computeItemSpace(View view) {
        context = view.getContext();
        int widthPrameter = view.getLayoutParams().width;
        int heightPrameter = view.getLayoutParams().height;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels ? context.getResources().getDisplayMetrics().heightPixels
                : context.getResources().getDisplayMetrics().widthPixels;
        // Example: a fixed width of 200 on a 1080 shorter side with 4 spans leaves 1080 - 800 =
        // 280.
        int totalItemWidth = screenWidth - widthPrameter * spanCount;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. A match-parent item becomes a square of
        // computeItemWidth, and a wrap-height one gets only that width. Either way the leftover is
        // recomputed from the new width, and the view's layout params are changed in place.
        if (heightPrameter == -1 && widthPrameter == -1) {
            view.getLayoutParams().width=computeItemWidth();
            view.getLayoutParams().height=computeItemWidth();
            totalItemWidth = screenWidth - view.getLayoutParams().width * spanCount;
        } else if (heightPrameter == -2 && widthPrameter == -1) {
            view.getLayoutParams().width=computeItemWidth();
            totalItemWidth = screenWidth - view.getLayoutParams().width * spanCount;
        }
        return totalItemWidth;
    }
/**
 * Returns -1 unless the layout manager is a grid or a staggered grid.
 */
private int getSpanCount5(RecyclerView parent) {
    // 列数
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
        spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        spanCount = ((StaggeredGridLayoutManager) layoutManager)
                .getSpanCount();
    }
    return spanCount;
}
    /**
     * 设置偏移
     *
     * @param outRect 偏移矩形对象
     * @param view    相应的View
     * @param parent  RecyclerView对象
     * @param state   状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left;
        int spaceSize;
        spanCount = this.getSpanCount5(parent);
        int positionData = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        int spanIndex = spanSizeLookup.getSpanIndex(positionData, spanCount);
        int spanSize = spanSizeLookup.getSpanSize(positionData);
        // A full-width item gets no side offsets.
        if (spanCount == spanSize) {
            left=0;
            spaceSize=0;
        } else {
            parent.getAdapter().getItemCount();
            int totalItemWidth = computeItemSpace(view);
            // space is the total side offset that each item gets; in every branch for non-negative
            // spacing, left plus right equals it.
            int space = totalItemWidth / spanCount;
            // A negative spacing gives each side space / 2.
            if (this.spacing < 0) {//控制外边距
                spaceSize = space / 2;
                left = spaceSize;
            } else {
                // With a leftover of 280, spanCount 4 and spacing 20, space is 70. The first
                // column gets (20,50), the last gets (50,20) and middle ones get (240/3 - 50 = 30,
                // 40).
                if (0 == spanIndex) {
                    spaceSize = space - this.spacing;
                    left = this.spacing;
                } else if (spanIndex + spanSize >= spanCount) {
                    spaceSize = this.spacing;
                    left = space - spaceSize;
                } else {
                    // Reaching this branch needs spanIndex of at least 1 and a span that ends
                    // before the last column, so with span sizes of at least 1 spanCount is 3 or
                    // more and spanCount-1 is never 0.
                    left = (totalItemWidth - this.spacing * 2)/(spanCount-1) - (space - spacing);
                    spaceSize = space - left;
                }
            }

        }
        outRect.set(left, 0, spaceSize, 0);

    }

    /**
     * 绘制
     *
     * @param canvas 画布
     * @param parent RecyclerView对象
     * @param state  状态
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Nothing is drawn while dividerPaint is null.
        if (dividerPaint != null) {
            drawDividers(canvas, parent);
        }
    }
}
