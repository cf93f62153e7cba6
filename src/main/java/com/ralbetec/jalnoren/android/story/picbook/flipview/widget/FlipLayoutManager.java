/*
 * Lays out a RecyclerView as a stack of full-size pages, where scrolling shows up as a page flip
 * instead of a slide. Scroll state is a page index plus a signed pixel offset from that page.
 * Horizontal drags and vertical smooth-scroll steps both add to the offset. checkPosition clamps
 * the total and re-rounds it to the nearest page. fillViews then attaches the current page and at
 * most the neighbour being revealed, and hands each FlipCard its flip progress. When scrolling
 * becomes idle, the manager reports any page change and re-arms the edge callbacks for the next
 * gesture.
 */
package com.ralbetec.jalnoren.android.story.picbook.flipview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralbetec.jalnoren.android.story.picbook.flipview.FlipEventListener;
import com.ralbetec.jalnoren.core.util.LogUtils;

public class FlipLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

	private final static String TAG = "FlipLayoutManager";

	/**
	 * Page nearest the current scroll. Together with positionOffset,
	 * position*pageWidth+positionOffset is the absolute scroll in pixels.
	 */
	private int position;

	/**
	 * Set only from restored state; onLayoutChildren consumes it on the next layout and resets the
	 * offset to zero.
	 */
	private int pendingPosition = RecyclerView.NO_POSITION;

	/**
	 * Pixels past position. After checkPosition this lies within about half a page, except at the
	 * first page, where it may reach -3/5 of a page.
	 */
	private int positionOffset;

	private int scrollOffset;

	private int lastScrollOffset;

	/**
	 * 200dp in pixels, used as the minimum fling speed in findTargetPosition; at density 3.0 this
	 * is 600.
	 */
	private int flipWidthThreshold;

	private boolean recordLastPosition=true;
	private int lastPosition=0;

	/**
	 * Makes the edge callbacks in fillViews fire at most once per scroll sequence; it is re-armed
	 * when the scroll state returns to idle.
	 */
	private boolean needsCallback = true;//是否需要callback

	private FlipEventListener flipListener;

	/**
	 * While true, canScrollVertically allows the vertical steps that FlipSmoothScroller produces.
	 */
	private boolean smoothScrolling = false;

	private boolean prevEdgeReached = false;
	private boolean prevEdgeFlipping = false;
	private boolean nextEdgeFlipping = false;

	private boolean isSettled = false;

	private int lastSettledPosition = -1;

	private int unusedPosition = -1;

	private boolean isProgrammaticScroll = false;
	private boolean isScrollToPosition = false;

	private int originalPosition = 0;

	private RecyclerView recyclerView;

	public FlipLayoutManager(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		flipWidthThreshold = (int) (density * 200.0F);
	}

	/**
	 * Restore scroll position to the previous state
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		position = ss.position;
		positionOffset = ss.positionOffset;
		pendingPosition = ss.pendingPosition;
	}

	/**
	 * Save current scroll position
	 * @return current scroll position
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		return new SavedState(position, positionOffset, pendingPosition);
	}

	/**
	 * 判断是否位于第一个Item，且向前拉出了一定距离
	 */
	public boolean isOverscrollingStart() {
		// True only when the first page is pulled backwards, which getRefreshPercent measures.
		return position == 0 && positionOffset < 0;
	}

	/**
	 * @return 向前拉出的距离占上限（页宽的 2/5）的百分比
	 */
	public float getRefreshPercent() {
		// The limit is 2/5 of a page computed in integer steps. With width 1000 the max is 400, so
		// an offset of -200 gives 0.5. The value can pass 1 because checkPosition lets the offset
		// reach -600.
		int max = getPageWidth()/5*2;
		Log.d(TAG, "getRefreshPercent: "+positionOffset+"~"+max);
		return -positionOffset / (float)max;
	}

	public int getViewOffset(View v) {
		int position = getPosition(v);
		// Returns the page's distance from the current scroll. With width 1000, position 2 and
		// offset 300, the view at page 3 gives 3000-2300=700.
		int offset = getPageWidth() * this.position + positionOffset;
		return getPageWidth() * position - offset;
	}

	public int findTargetPosition(int velocityX) {
		int ans = position;
		Log.d(TAG, "findTargetPosition: "+velocityX+"~"+positionOffset);
		int vel  = velocityX>0 ? velocityX : -velocityX;
		// A fast fling moves one page only when it points the same way as the current offset.
		// Offset 120 with velocity 1500 goes to position+1, but with -1500 it stays put. Slow
		// flings keep the current page.
		if (vel > flipWidthThreshold) {
			if (positionOffset * velocityX > 0) {
				ans = position + (velocityX > 0 ? 1 : -1);
			}
		}
		int itemCount = getItemCount();
		if (itemCount == 0) {
			return 0;
		}
		ans = Math.min(itemCount - 1, ans);
		ans = Math.max(0, ans);
		return ans;
	}

	/**
	 * Generate default layout params
	 * @return - A new LayoutParams
	 */
	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (state.getItemCount() == 0) {
			removeAndRecycleAllViews(recycler);
			return;
		}

		Log.d(TAG, "onLayoutChildren- ");

		// A restored position replaces the current one exactly once, with no partial offset.
		if (pendingPosition != RecyclerView.NO_POSITION) {
			positionOffset = 0;
			position = pendingPosition;
			pendingPosition = RecyclerView.NO_POSITION;
			Log.d(TAG, "onLayoutChildren: mPendingPosition != -1");
		}

		fillViews(recycler, state);
	}


	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
	}

	private void fillViews(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (state.getItemCount() == 0 && position >= state.getItemCount()) {
			return;
		}

		// Normalizes position and offset first, because every later choice of views depends on
		// them.
		checkPosition(state);

		// Every pass rebuilds the children from scrap, so the child count is always one or two
		// after this method.
		detachAndScrapAttachedViews(recycler);

		View primaryView = recycler.getViewForPosition(position);
		View secondaryView = null;
		View nextView = null; //next view after stack views
		// Both neighbours are fetched up front; the one that is not shown is recycled below.
		if (position + 1 > 0 && position + 1 < state.getItemCount()) {
			nextView = recycler.getViewForPosition(position+1);
		}
		View prevView = null; //prev view before stack views
		if (position - 1 >= 0 && position - 1 < state.getItemCount()) {
			prevView = recycler.getViewForPosition(position-1);
		}

		//scroll offset下的view
		int secondaryPosition = positionOffset > 0 ? position + 1 : position - 1;
		//滚动的view存在 && secondaryPosition >=0 && secondaryPosition < state.getItemCount()
		if (positionOffset != 0 && secondaryPosition >= 0 && secondaryPosition < state.getItemCount()) {
			// The revealed neighbour is the next page for a positive offset and the previous page
			// for a negative one; it is reused if it was already fetched.
			secondaryView = positionOffset > 0 ? nextView : prevView;
			if (secondaryView == null) {
				secondaryView = recycler.getViewForPosition(secondaryPosition);
			}
			// It is added before the primary view so the rotating primary is drawn on top of it.
			addView(secondaryView);
			measureChildWithMargins(secondaryView, 0, 0);
			layoutDecorated(secondaryView, 0, 0, getWidth(), getHeight());
		}

		// A neighbour that was fetched but not added goes straight back to the pool so it is not
		// leaked as scrap.
		if (secondaryView != prevView && prevView != null) {
			recycler.recycleView(prevView);
		}

		if (secondaryView != nextView && nextView != null) {
			recycler.recycleView(nextView);
		}

		addView(primaryView);
		measureChildWithMargins(primaryView, 0, 0);
		// Edge states: pulling back from the first page, flipping forward from the first page, and
		// flipping past the last page.
		prevEdgeReached = primaryView != null && prevView == null && positionOffset < 0;
		prevEdgeFlipping = primaryView != null && prevView == null && positionOffset > 0;
		nextEdgeFlipping = primaryView != null && nextView == null && positionOffset > 0;
		// At the pull-back or past-last edge the cards are told not to draw the settled shadow.
		isSettled = !prevEdgeReached && !nextEdgeFlipping;

		// Callbacks fire on the first fill of a scroll sequence and then stay off until idle.
		if (needsCallback && flipListener != null) {
			if (nextEdgeFlipping) {
				flipListener.onFlipPastLast();
			}
			if (prevEdgeReached) {
				flipListener.onFlipBeforeFirst();
			}
			if (prevEdgeFlipping) {
				flipListener.onFlipFromFirst();
			}

			needsCallback = false;
		}

		layoutDecorated(primaryView, 0, 0, getWidth(), getHeight());

		// Precondition: every item view must be a FlipCard, because the flip is drawn by
		// FlipCard.draw.
		if (!(primaryView instanceof FlipCard)
				|| (secondaryView != null && !(secondaryView instanceof FlipCard))) {
			throw new IllegalStateException("itemView should be instance of FlipCard");
		}

		// For example, an offset of 300 on a 1000-pixel page gives progress 0.3.
		float progress = positionOffset / (float) getPageWidth();
		Log.d(TAG, "fill: "+progress);
		// The primary view always rotates in camera mode. A revealed neighbour underneath uses the
		// shaded, non-camera mode.
		if (secondaryView == null) {
			Log.d(TAG, "fill: secondary ==null");
			((FlipCard)primaryView).setFlipState(true, progress,isSettled);
		} else {
			Log.d(TAG, "fill: secondary !!");
			((FlipCard)secondaryView).setFlipState(false, progress,isSettled);
			((FlipCard)primaryView).setFlipState(true, progress,isSettled);
		}
	}

	@Override
	public boolean canScrollVertically() {
		// The smooth scroller works on the y axis, so vertical scrolling is open only during a
		// programmatic smooth scroll.
		return smoothScrolling;
	}

	private void checkPosition(RecyclerView.State state) {
		int pageWidth = getPageWidth();
		// With width 1000, 5 items and position 2 at offset 600: the target is 2600, which lies
		// inside [-600, 4400]. It rounds to page 3 with offset -400.
		int targetOffset = position * pageWidth + positionOffset;
		int maxOffset = (state.getItemCount() - 1) * pageWidth + (pageWidth/5*2);
		Log.d(TAG, "checkPosition before  mPosition "+position+" positionOffset "+positionOffset);
		targetOffset = Math.max(-pageWidth/5*3, Math.min(targetOffset, maxOffset));

		LogUtils.log("=====>> start............before: "+position);

		position = Math.round(targetOffset / (float) pageWidth);
		// A target of -600 rounds to -1. Clamping to 0 keeps the page at 0 and leaves the negative
		// offset as the pull-back distance.
		position = position < 0 ? 0 : position;

		LogUtils.log("=====>> start............after position: "+position+" ,mOriginalPosition: "+originalPosition);

		if (originalPosition != position ) {
			if (recyclerView != null ) {

				LogUtils.log("=====>> send event start............: ");

				long downTime = SystemClock.uptimeMillis();
				long eventTime = downTime + 7000L;

				LogUtils.log("=====>> downTime: "+downTime+" ,eventTime: "+eventTime);

				LogUtils.log("=====>> send event end............: ");
			}

		}

		LogUtils.log("=====>> end............");

		// The offset is recomputed after rounding, so the absolute scroll is unchanged unless it
		// was clamped.
		positionOffset = targetOffset - position * pageWidth;
		Log.d(TAG, "checkPosition after  mPosition "+position+" positionOffset "+positionOffset);
	}

	@Override
	public boolean canScrollHorizontally() {
		return true;
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int last = position * getPageWidth() + positionOffset;
		lastScrollOffset = last;
		positionOffset += dx;
		Log.d("FlipLayoutManagerTEST", "scrollHorizontallyBy: "+positionOffset+"~"+position);
		checkPosition(state);
		Log.d("FlipLayoutManagerTEST", "scrollHorizontallyBy: "+positionOffset+"~"+position);
		scrollOffset = position * getPageWidth() + positionOffset;
		// Reports only what survived clamping. At the 4400 limit a dx of 100 consumes 0, which
		// lets RecyclerView detect the edge.
		int consumed = scrollOffset - lastScrollOffset;
		Log.d("FlipLayoutManagerTEST", "scrollHorizontallyBy: "+lastScrollOffset +"~"+scrollOffset);
		fillViews(recycler, state);

		return consumed;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Same bookkeeping as horizontal scrolling; FlipSmoothScroller delivers its steps here as
		// dy.
		int last = position * getPageWidth() + positionOffset;
		positionOffset += dy;
		checkPosition(state);
		int current = position * getPageWidth() + positionOffset;
		int consumed = current - last;
		fillViews(recycler, state);

		return consumed;
	}

	@Override
	public void scrollToPosition(int position) {
		// Jumps without animation; any value beyond the ends is clamped by checkPosition during
		// the requested layout.
		this.position = position;
		positionOffset = 0;
		requestLayout();
		// Marks the coming page change as not from the user when onScrollStateChanged reports it.
		isScrollToPosition = true;
		if(flipListener != null) {
			flipListener.onScrollToPosition(position);
		}
		Log.d(TAG, "scrollToPosition "+position+" position "+this.position+" positionOffset "+positionOffset);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		isProgrammaticScroll = true;
		Log.d(TAG, "smoothScrollTo "+position+ " position "+this.position+" positionOffset "+positionOffset);
		// Opens the vertical axis until the scroll state becomes idle again.
		smoothScrolling = true;
		LinearSmoothScroller scroller = new FlipSmoothScroller(recyclerView.getContext());
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		int curPosition = position * getPageWidth() + positionOffset;
		int targetPosition2 = targetPosition * getPageWidth();
		// Only the y component is set, matching the vertical steps the smooth scroller sends to
		// scrollVerticallyBy.
		int direction = curPosition > targetPosition2 ? -1 : curPosition < targetPosition2 ? 1 : 0;
		Log.d(TAG, "computeScrollVector "+direction+" now "+this.position+" target "+targetPosition);
		return new PointF(0, direction);
	}

	/**
	 * Returns null if the current page's view is not attached, for example before the first
	 * layout.
	 */
	public View findCurrentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getPosition(child) == position) {
				return child;
			}
		}
		return null;
	}

	private int getPageWidth() {
		return getWidth();
	}

	private class FlipSmoothScroller extends LinearSmoothScroller{

		public FlipSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public int calculateDxToMakeVisible(View view, int snapPreference) {
			// There is no horizontal movement; the whole distance is returned as dy.
			return 0;
		}

		@Override
		public int calculateDyToMakeVisible(View view, int snapPreference) {
			int position = getPosition(view);
			int current = positionOffset + FlipLayoutManager.this.position * getPageWidth();
			int target = getPosition(view) * getPageWidth();

			Log.d("FlipScroller", "calculateDyToMakeVisible: position "+position+" ans " + (target - current));

			// LinearSmoothScroller scrolls by the negated value. From 2300 to page 4 at width 1000
			// this returns -1700, so it scrolls +1700.
			return current - target;
		}

		@Override
		protected int calculateTimeForScrolling(int dx) {
			int time = super.calculateTimeForScrolling(5 * dx);
			Log.d("FlipScroller", "calculateTimeForScrolling time = " +  time);
			// Every scroll leg takes a fixed 200 ms; the superclass time is only logged.
			return 200;
		}

	}

	private static class SavedState implements Parcelable {

		private int position;
		private int positionOffset;
		private int pendingPosition;

		/**
		 * The third argument is stored as pendingPosition.
		 */
		SavedState(int position, int positionOffset, int offset) {
			this.position = position;
			this.positionOffset = positionOffset;
			this.pendingPosition = offset;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The read order in readSavedState must match this write order.
			dest.writeInt(position);
			dest.writeInt(positionOffset);
			dest.writeInt(pendingPosition);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
			@Override
			public SavedState createFromParcel(Parcel source) {
				return readSavedState(source);
			}

			public SavedState readSavedState(Parcel parcel) {
				int position = parcel.readInt();
				int positionOffset = parcel.readInt();
				int pendingPosition = parcel.readInt();
				return new SavedState(position, positionOffset, pendingPosition);
			}

			@Override
			public SavedState[] newArray(int size) {
				return newSavedStateArray(size);
			}

			public SavedState[] newSavedStateArray(int size) {
				return new SavedState[size];
			}
		};

	}

	public boolean isNearEnd() {
		// With 10 items, position 8 leaves a difference of 2, so this is true.
		return getItemCount() - position < 3;
	}

	public void resetScrollFlags(){
		isProgrammaticScroll = false;
		isScrollToPosition = false;
	}
	@Override
	public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
		super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
		Log.d(TAG, "collectAdjacentPrefetchPositions: "+position);
		// Prefetches up to four following pages, stopping at the last one: position 5 of 8 queues
		// pages 6 and 7 at 1x and 2x page width.
		for (int i = 0; position + i < state.getItemCount() - 1 && i <= 3; i++) {
			layoutPrefetchRegistry.addPosition(position + i +1, getPageWidth() * (i + 1));
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		// The starting page is captured at the first state change of a scroll sequence.
		if(recordLastPosition){
			lastPosition = position;
			recordLastPosition= false;
		}
		if (state == RecyclerView.SCROLL_STATE_IDLE) {
			LogUtils.log("FlipLayoutManager->onScrollStateChanged>>> : SCROLL_STATE_IDLE");
			smoothScrolling = false;
			if(position != lastPosition && flipListener != null){
				LogUtils.log("FlipLayoutManager->mPosition "+position+",lastPosition:" +lastPosition+",isFromUser: "+!(isProgrammaticScroll || isScrollToPosition));
				// A page change reports whether it came from the user (neither scroll flag set)
				// and whether it moved forward.
				flipListener.onPageChanged(position, !(isProgrammaticScroll || isScrollToPosition), position > lastPosition);
				isProgrammaticScroll = false;
				isScrollToPosition=false;
			}
			// Re-arms the starting-page capture and the edge callbacks for the next sequence.
			recordLastPosition= true;
			needsCallback = true;
		} else if (state == RecyclerView.SCROLL_STATE_DRAGGING){
			LogUtils.log("FlipLayoutManager->onScrollStateChanged>>> : SCROLL_STATE_DRAGGING");
		}else if (state == RecyclerView.SCROLL_STATE_SETTLING){
			LogUtils.log("FlipLayoutManager->onScrollStateChanged>>> : SCROLL_STATE_SETTLING");
		}
	}

	public int getCurrentPosition() {
		return position;
	}

	public void setFlipListener(FlipEventListener flipListener) {
		this.flipListener = flipListener;
	}

	/**
	 * FlipRecyclerView calls this on each touch down.
	 */
	public void saveOriginalPosition(){
		originalPosition = position;
	}
}
