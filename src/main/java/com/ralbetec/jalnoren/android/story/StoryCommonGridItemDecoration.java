/*
 * Spaces out the items of a RecyclerView laid out by a GridLayoutManager and paints a white band
 * in the top gap. getItemOffsets gives a full-row item a top gap only when it is first, and gives
 * other items left and right insets by column. onDraw fills a band of height spacing across the
 * first attached child.
 */
package com.ralbetec.jalnoren.android.story;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.story.listen.R;

public class StoryCommonGridItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int spacing = 0;
    private int leftInset = 0;
    private int rightInset = 0;
    private int middleSpacing = 0;

    public StoryCommonGridItemDecoration(Context context) {
        //设置分割线宽度
        this.spacing = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.swdp_10px);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.WHITE);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount2(RecyclerView parent) {
        // -1 marks a non-grid layout manager, but getItemOffsets casts to GridLayoutManager
        // regardless, so this decoration needs a grid.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        final int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
        final int spanSize = spanSizeLookup.getSpanSize(itemPosition);
        // 占满整行的条目
        if (spanCount == spanSize) {
            // Full-row item: only adapter position 0 gets a top gap of spacing, and every other
            // offset is 0.
            if (itemPosition == 0) {  //第一个
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
        } else {
            // spans is how many items of this size fit in a row. Example: spanCount 4 and spanSize
            // 2 give spans 2. spanIndex 0 is column 0 and takes leftInset, while spanIndex 2 gives
            // 2/2 = 1, which equals endIndex and takes rightInset.
            final int spans = spanCount / spanSize;
            int startIndex = spanIndex / spans;
            final int endIndex = spans - 1;
            if (startIndex == 0) {
                // With spanCount 3 and spanSize 1, spanIndex 1 gives 1/3 = 0, so the remainder 1
                // is used and the item gets middleSpacing on both sides.
                startIndex = spanIndex % spans;
            }
            if (startIndex == 0) {
                outRect.left = leftInset;
                outRect.bottom = 0;
                outRect.right = middleSpacing;
                outRect.top = 0;
            } else if (startIndex == endIndex) {
                outRect.left = middleSpacing;
                outRect.bottom = 0;
                outRect.right = rightInset;
                outRect.top = 0;
            } else {
                outRect.left = middleSpacing;
                outRect.bottom = 0;
                outRect.right = middleSpacing;
                outRect.top = 0;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childrenCount = parent.getChildCount();
        //绘制顶部分隔线
        if (spacing > 0) {
            View firstChild = parent.getChildAt(0);
            // With no attached children there is nothing to draw; the band runs from y 0 to
            // spacing, as wide as the first attached child.
            if (firstChild == null) return;
            int left = firstChild.getLeft();
            int right = firstChild.getRight();
            int top = 0;
            int bottom = spacing;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
