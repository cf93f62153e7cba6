/*
 * Snaps a RecyclerView driven by FlipLayoutManager to whole pages. On a fling,
 * findTargetSnapPosition passes the horizontal velocity to the manager to pick the target page; at
 * rest, findSnapView asks it for the current view and calculateDistanceToFinalSnap returns that
 * view's horizontal offset. Any other layout manager throws.
 */
package com.ralbetec.jalnoren.android.story.picbook.flipview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralbetec.jalnoren.android.story.picbook.flipview.widget.FlipLayoutManager;

public class MySnap extends PagerSnapHelper {
    //计算居中组件 离 中心点距离
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] iss = new int[2];
        if (layoutManager instanceof FlipLayoutManager) {
            FlipLayoutManager manager = (FlipLayoutManager) layoutManager;
            // Only horizontal distance is returned and y is always 0, so snapping never scrolls
            // vertically.
            iss[0] = manager.getViewOffset(targetView); //不需要y轴 ，返回x轴数据
            iss[1] = 0;
            return iss;
        } else {
            throw new RuntimeException();
        }
    }

    //查找页面中中心点View
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        FlipLayoutManager manager = (FlipLayoutManager) layoutManager;
        //找到距离中心点最近的View
        return manager.findCurrentView();
    }

    //查询预估view位置
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        //只支持FlipLayoutManager
        if (!(layoutManager instanceof FlipLayoutManager)) {
            throw new RuntimeException();
        }
        // velocityY is ignored; the target page comes from the horizontal fling speed alone.
        FlipLayoutManager manager = (FlipLayoutManager) layoutManager;
        //找到惯性滑动后 currentPage即将到达的currentPage
        return manager.findTargetPosition(velocityX);
    }
}
