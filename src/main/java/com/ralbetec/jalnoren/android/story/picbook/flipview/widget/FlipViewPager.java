/*
 * ViewPager that decides, per gesture, whether its parent may take a horizontal swipe. On touch
 * down it blocks parent interception. It hands the swipe back only when the drag goes past the
 * first or last page; otherwise it locks the gesture to itself. Page selection updates currentItem
 * and the view tag and is forwarded to a FlipPageChangeListener. Touch handling forces ViewPager's
 * private drag flags through reflection before delegating.
 */
package com.ralbetec.jalnoren.android.story.picbook.flipview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralbetec.jalnoren.android.story.picbook.flipview.FlipPageChangeListener;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.story.picbook.R;

import java.lang.reflect.Field;

public class FlipViewPager extends ViewPager {

	/**
	 * Updated only in onPageSelected and resetToFirstPage; the first-page and last-page tests read
	 * it.
	 */
	protected int currentItem = 0;//当前页索引

	private int touchSlop;   //最小滑动距离
	private int lastTouchX;  //上次触摸位置x
	private int lastTouchY;  //上次触摸位置y

	/**
	 * Once set during a gesture, later moves skip the edge checks until the next down.
	 */
	private boolean horizontalDragLocked;   //是否判断为横向viewPager拖动

	private FlipPageChangeListener pageChangeCallback;
	private int displayWidth;
	private int displayHeight;

	private int sidePadding;

	public FlipViewPager(@NonNull Context context) {
		this(context, null);
	}

	public FlipViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledPagingTouchSlop();
		displayWidth = ScreenUtils.getScreenWidth(getContext());
		displayHeight = ScreenUtils.getScreenHeight(getContext());
		sidePadding = getResources().getDimensionPixelOffset(R.dimen.dp70);

		addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				LogUtils.log("FlipViewPager->onPageScrolled>>>position : "+position+",positionOffset: "+positionOffset
						+",positionOffsetPixels: "+positionOffsetPixels);
				if (pageChangeCallback != null) {
					pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				LogUtils.log("FlipViewPager->onPageSelected>>>position : "+position);
				if (pageChangeCallback != null) {
					pageChangeCallback.onPageSelected(position);
				}
				// Stores the selected index as the view's tag so code holding only the view can
				// read it.
				FlipViewPager.this.setTag(getCurrentItem());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeCallback != null) {
					pageChangeCallback.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public void setPageChangeCallback(FlipPageChangeListener pageChangeCallback) {
		this.pageChangeCallback = pageChangeCallback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event passes through handleTouchEvent, including those that will go to children.
		return handleTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Before delegating, this sets ViewPager's private mFirstLayout to false and
		// mIsBeingDragged to true, so each event reaching onTouchEvent is handled as part of a
		// drag.
		setBooleanFieldReflectively(getClass().getSuperclass(),"mFirstLayout",false);
		setBooleanFieldReflectively(getClass().getSuperclass(),"mIsBeingDragged",true);

		boolean ans = super.onTouchEvent(ev);
		LogUtils.log("FlipViewPager->onTouchEvent>>> : "+ans);
		return ans;
	}

	private boolean handleTouchEvent(MotionEvent ev){
		int touchX = (int) ev.getX();
		int touchY = (int) ev.getY();

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				this.horizontalDragLocked = false;
                LogUtils.log("FlipViewPager->fun2>>> : DOWN");
				// Each gesture starts with the pager owning the touch and the lock cleared.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;

			case MotionEvent.ACTION_MOVE:

                // Deltas are measured from the previous event, because lastTouchX and lastTouchY
                // are updated after every action.
                int errorX = touchX - lastTouchX;
                int errorY = touchY - lastTouchY;

                // Moves that are mostly vertical, or that come after the lock is set, leave
                // interception unchanged.
                if (horizontalDragLocked || Math.abs(errorX) <= Math.abs(errorY)) {
                    break;
                }

                // Dragging right on page 0 (for example dx +12), or left on the last page, means
                // leaving the pager, so the parent may intercept.
                boolean isFirstPageLastFlip = isFirstPage() && errorX > 0;
                boolean isLastPageNextFlip = isLastPage() && errorX < 0;

                LogUtils.log("MyRecyclerView->dispatchTouchEvent>>>isFirstPageLastFlip : "+isFirstPageLastFlip+" ,isLastPageNextFlip: "+isLastPageNextFlip+" ,currentItem: "+currentItem+" ,dx "+errorX);
                if (isFirstPageLastFlip || isLastPageNextFlip) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.horizontalDragLocked = true;
                }

				break;

			case MotionEvent.ACTION_UP:
                LogUtils.log("FlipViewPager->fun2>>> : ACTION_UP");
				break;
			default:
				break;
		}

		lastTouchX = touchX;
		lastTouchY = touchY;
		return super.dispatchTouchEvent(ev);
	}


	private boolean isFirstPage(){
		return currentItem == 0;
	}

	private boolean isLastPage(){
		// Requires an adapter to be set.
		int count = getAdapter().getCount();
		return currentItem == (count -1);
	}

	public void resetToFirstPage(){
		// Sets currentItem directly, so the edge checks are right even before onPageSelected runs.
		currentItem = 0;
		setCurrentItem(0);
	}

	private void setBooleanFieldReflectively(Class clzz,String fieldName,boolean newValue){
		try {
			Field mFirstLayoutField = clzz.getDeclaredField(fieldName);
			mFirstLayoutField.setAccessible(true);
			mFirstLayoutField.set(this,newValue);

			LogUtils.log("FlipViewPager->reflectIsFirst>>> : "+mFirstLayoutField.getBoolean(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
