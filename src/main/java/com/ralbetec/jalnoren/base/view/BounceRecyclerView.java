/*
 * Gives a RecyclerView a rubber-band edge. When the list cannot scroll further toward the side
 * being dragged, each move event widens the padding on that side by a quarter of the finger's
 * travel since the previous event, and lifting or cancelling the touch puts the padding back. The
 * axis is 0 for vertical and 1 for horizontal, taken from the direction attribute or from
 * setDirection. onTouchEvent keeps the last touch coordinate and a first-move flag between events,
 * and restores padding values captured once at construction.
 */
package com.ralbetec.jalnoren.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.story.base.R;

/**
 * 滑到边缘时继续拖动会产生回弹效果的recyclerview
 */
public class BounceRecyclerView extends RecyclerView {

    /**
     * Coordinate on the active axis from the previous move event, so each distance below is a
     * per-event delta, not the total drag.
     */
    private float touchStartPosition;
    /**
     * Stays true until the first move of a gesture is seen, and is reset on up or cancel so the
     * next gesture sets a new anchor.
     */
    private boolean firstMove=true;
    private int direction;//方向：0 竖直，1 水平
    /**
     * Field initializers run after the RecyclerView constructor returns, so these hold the padding
     * as it was at construction, XML padding included. Padding set later from outside is not
     * captured and is replaced on release.
     */
    private int paddingTopOrigin=getPaddingTop();
    private int paddingBottomOrigin=getPaddingBottom();
    private int paddingLeftOrigin=getPaddingLeft();
    private int paddingRightOrigin=getPaddingRight();


    public BounceRecyclerView(Context context) {
        this(context, null);
    }

    public BounceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute value is stored as read, without the 0/1 fallback that setDirection
        // applies. A value other than 0 or 1 matches no branch in onTouchEvent, so touches then
        // pass straight to RecyclerView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BounceRecyclerView, defStyleAttr, 0);
        direction = typedArray.getInt(R.styleable.BounceRecyclerView_direction, 0);
        typedArray.recycle();

    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float touchY;
        float touchDistance;
        float touchX;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move only records the anchor and returns false without calling super,
                // so RecyclerView does not see that event.
                if (firstMove) {
                    if (direction==1)
                        touchStartPosition = e.getX();
                    else if (direction==0)
                        touchStartPosition=e.getY();
                    firstMove=false;
                    return false;
                } else {

                    if (direction==1) {
                        touchX = e.getX();
                        // The start edge is tested first, so when the content fits and neither
                        // direction can scroll, only the left padding grows.
                        if (!canScrollHorizontally(-1)) {
                            // Example: anchor 100 and finger at 141 give 41, and (int) 41 / 4
                            // divides as integers to add 10 px. Deltas strictly between -10 and 10
                            // change nothing, so slow drags do not stretch.
                            touchDistance = touchX - touchStartPosition;
                            if (touchDistance >= 10) {
                                setPadding(getPaddingLeft() + (int) touchDistance / 4, getPaddingTop(), getPaddingRight(), getPaddingBottom());
                            } else if (touchDistance <= -10) {
                                // Dragging back by 10 or more snaps both sides of the axis to
                                // their original padding at once instead of shrinking step by
                                // step.
                                setPadding(paddingLeftOrigin, getPaddingTop(), paddingRightOrigin, getPaddingBottom());
                            }
                        } else if (!canScrollHorizontally(1)) {
                            touchDistance = touchStartPosition - touchX;
                            if (touchDistance >= 10) {
                                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) touchDistance / 4, getPaddingBottom());
                            } else if (touchDistance <= -10) {
                                setPadding(paddingLeftOrigin, getPaddingTop(), paddingRightOrigin, getPaddingBottom());
                            }
                        } else {
                            // Away from both edges any stretch is cleared, so leftover bounce
                            // padding does not persist while the list scrolls.
                            setPadding(paddingLeftOrigin, getPaddingTop(), paddingRightOrigin, getPaddingBottom());
                        }
                        touchStartPosition=touchX;
                    }else if (direction==0) {
                        touchY = e.getY();
                        if (!canScrollVertically(-1)) {
                            //已经滑到最上面
                            touchDistance = touchY - touchStartPosition;
                            if (touchDistance >= 10) {
                                setPadding(getPaddingLeft(), getPaddingTop() + (int) touchDistance / 4, getPaddingRight(), getPaddingBottom());
                            } else if (touchDistance <= -10) {
                                setPadding(getPaddingLeft(), paddingTopOrigin, getPaddingRight(), paddingBottomOrigin);
                            }
                        } else if (!canScrollVertically(1)) {
                            //已经滑到最下面
                            touchDistance = touchStartPosition -  touchY;
                            if (touchDistance >= 10) {
                                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) touchDistance / 4);
                            } else if (touchDistance <= -10) {
                                setPadding(getPaddingLeft(), paddingTopOrigin, getPaddingRight(), paddingBottomOrigin);
                            }
                        } else {
                            setPadding(getPaddingLeft(), paddingTopOrigin, getPaddingRight(), paddingBottomOrigin);
                        }
                        touchStartPosition = touchY;
                    }
                    // Every later move still reaches RecyclerView and scrolls normally. Returning
                    // here also keeps ACTION_MOVE from falling through into the release case.
                    return super.onTouchEvent(e);
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Release restores only the active axis's padding and re-arms the first-move
                // anchor, and the event then goes to super below.
                if (direction==1) {
                    setPadding(paddingLeftOrigin, getPaddingTop(), paddingRightOrigin, getPaddingBottom());
                }else if (direction==0) {
                    setPadding(getPaddingLeft(), paddingTopOrigin, getPaddingRight(), paddingBottomOrigin);
                }
                firstMove=true;
                break;
        }

        return super.onTouchEvent(e);
    }

    public int getDirection() {
        return direction;
    }

    /**
     * 设置方向：0 竖直，1 水平，其他值按 0 处理
     */
    public void setDirection(int direction) {
        // Any value other than 0 or 1 falls back to vertical.
        if (direction!=0&&direction!=1)
            direction=0;
        this.direction = direction;
    }
}
