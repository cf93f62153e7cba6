/*
 * Horizontal scroller that moves in 300dp steps and reports where it comes to rest. On touch-up,
 * more than 50px of horizontal travel steps forward or back, and shorter travel snaps by whether
 * scrollX is past 130dp. Each step starts a poll that rereads scrollX every 100 ms. Once two reads
 * match, the poll calls the listener with onScrollStopped plus one of left, right or middle.
 */
package com.ralbetec.jalnoren.story.account.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import logging.Logger2;

import com.ralbetec.jalnoren.core.util.DimenUtil;

public class VipHorizontalScrollView extends HorizontalScrollView {
    //子控件的总宽度
    private int contentWidth = 0;
    // 检查时间间隔
    private int scrollCheckDelay = 100;
    /**
     * X of the last down and up events in view pixels; onTouchEvent compares their difference
     * against 50.
     */
    float touchDownX = 0, touchUpX = 0;
    /**
     * scrollX at the previous poll; an unchanged reading means the scroll has stopped.
     */
    private int lastScrollX;
    private ScrollStopListener scrollStopListener;
    /**
     * When false, both step methods return at once, so no step or poll starts; finger dragging
     * handled by the superclass is not affected.
     */
    private boolean canScroll = true;

    public VipHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sums child widths once and caches the total: after a positive result every later call
     * returns early, so a later change in width is not picked up. Before layout the widths are 0,
     * the sum stays 0, and the next call tries again.
     */
    private void measureContentWidth() {
        if (contentWidth > 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            contentWidth += child.getWidth();
        }
    }

    //跟踪拖动
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops this view's pending stop checker; the handler is the window's,
                // shared with its other views, so nothing else is removed from it.
                removeCallbacks(scrollStopChecker);
                touchDownX = event.getX();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void scrollToPrevious() {
        if (!canScroll) {
            return;
        }
        // smoothScrollBy clamps at the edges, so from scrollX 0 nothing moves and the first poll
        // reports a stop at the left.
        smoothScrollBy(-DimenUtil.dpToPx(300), 0);
        startScrollCheck();
    }

    public void scrollToNext() {
        if (!canScroll) {
            return;
        }
        smoothScrollBy(DimenUtil.dpToPx(300), 0);
        startScrollCheck();
    }

    /**
     * Records scrollX before the scroll has moved, so the first poll 100 ms later sees a
     * difference if it is still running; contentWidth is measured before that poll needs it.
     */
    public void startScrollCheck() {
        lastScrollX = getScrollX();
        postDelayed(scrollStopChecker, scrollCheckDelay);
        measureContentWidth();
    }

    private Runnable scrollStopChecker = new Runnable() {
        @Override
        public void run() {
            int currentX = getScrollX();
            if (lastScrollX - currentX == 0) {
                if (scrollStopListener == null) {
                    return;
                }
                scrollStopListener.onScrollStopped();
                // getDrawingRect gives right = scrollX + view width. Example: child 1000px wide,
                // no padding, view 400px, max scroll 600, so r.right 1000 matches contentWidth at
                // the right edge.
                Rect r = new Rect();
                getDrawingRect(r);
                if (getScrollX() == 0) {
                    scrollStopListener.onStopAtLeft();
                    Logger2.log("VipHorizontalScrollView", "停在左边");
                } else if (contentWidth + getPaddingLeft() + getPaddingRight() == r.right) {
                    scrollStopListener.onStopAtRight();
                    Logger2.log("VipHorizontalScrollView", "停在右边");
                } else {
                    Logger2.log("VipHorizontalScrollView", "停在中间");
                    scrollStopListener.onStopInMiddle();
                }
            } else {
                // Still moving: store the new position and check again in 100 ms, until two reads
                // match.
                lastScrollX = getScrollX();
                postDelayed(scrollStopChecker, scrollCheckDelay);
            }
        }
    };

    public void setOnScrollStopLister(ScrollStopListener stopLister) {
        this.scrollStopListener = stopLister;
    }

    public interface ScrollStopListener {
        public void onScrollStopped();

        public void onStopAtRight();

        public void onStopAtLeft();

        public void onStopInMiddle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //移除所有跟踪事件
                removeCallbacks(scrollStopChecker);
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                // Finger moved left: down at 300, up at 200 gives 100 > 50, so scrollToNext.
                if (touchDownX - touchUpX > 50) {
                    Logger2.log("VipHorizontalScrollView", "向左滑动");
                    // Posted, so super.onTouchEvent below handles this same up event before the
                    // step starts.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToNext();
                        }
                    });
                } else if (touchUpX - touchDownX > 50) {
                    Logger2.log("VipHorizontalScrollView", "向右滑动");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPrevious();
                        }
                    });
                } else {
                    // Travel of 50px or less: at density 2, 130dp is 260px, so scrollX 300 steps
                    // next and 200 steps previous.
                    Logger2.log("VipHorizontalScrollView", "getScrollX=" + getScrollX());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            //获取移动中心
                            if (getScrollX() > DimenUtil.dpToPx(130)) {
                                scrollToNext();
                            } else {
                                scrollToPrevious();
                            }
                        }
                    });
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否能滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
