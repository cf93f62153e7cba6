/*
 * RecyclerView that tells its FlipLayoutManager to record the current page on every touch down,
 * before the gesture scrolls anything. It then passes each event on to normal RecyclerView
 * handling. It also reads the paging touch slop and the screen size when it is built.
 */
package com.ralbetec.jalnoren.android.story.picbook.flipview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;

public class FlipRecyclerView extends RecyclerView {

	private boolean isTouchDown = false;
	private boolean isMoving = false;
	
	private int touchSlop;
	private int displayWidth;
	private int displayHeight;

	public FlipRecyclerView(@NonNull Context context) {
		this(context,null);
	}

	public FlipRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public FlipRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchConfig();
	}

	private void initTouchConfig() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledPagingTouchSlop();
		displayWidth = ScreenUtils.getScreenWidth(getContext());
		displayHeight = ScreenUtils.getScreenHeight(getContext());
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {

		// The action is read without a mask, so extra fingers' pointer-down and pointer-up events
		// fall to the default case.
		switch (motionEvent.getAction()){
			case MotionEvent.ACTION_MOVE:
				LogUtils.log("FlipRecyclerView->ACTION_MOVE>>> ");
				break;
			// Requires a FlipLayoutManager to be set before touches arrive: the cast fails with
			// any other layout manager, and the call fails with none.
			case MotionEvent.ACTION_DOWN:
				LogUtils.log("FlipRecyclerView->ACTION_DOWN>>> ");
				((FlipLayoutManager)getLayoutManager()).saveOriginalPosition();
				break;
			case MotionEvent.ACTION_UP:
				LogUtils.log("FlipRecyclerView->ACTION_UP>>> ");
				break;
			default:
				break;
		}
		return super.onTouchEvent(motionEvent);
	}
}
