/*
 * A vertical wheel picker driven by one number, totalScrollY: the pixels scrolled away from the
 * row of initPosition. onDraw turns it into a centre row plus a fractional offset. Touch moves
 * change it directly. On release, or through fling(), scrollTo animates it to a multiple of the
 * row height. onSettled then converts it to an index and notifies the listener. setAdapter and
 * setCurrentItem reset it to 0, which redefines what initPosition means.
 */
package com.ralbetec.ccc.ui.base.widget.wheel.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralbetec.ccc.ui.base.R;

import app.ui.wheel2.WheelFlingListener;
import app.ui.wheel2.WheelListener;

/**
 * A vertical wheel picker: the rows of an adapter scroll past a centre row, which holds the
 * selected item. Dragging moves the rows, a fling keeps them moving, and every scroll settles on a
 * whole row before the listener hears of the selection.
 */
public class WheelView extends View {

    private WheelAdapter<?> adapter;
    /**
     * After each settled scroll it receives, in order, the index, the item's text, and the
     * scroll-finished index.
     */
    private WheelListener listener;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed on size change and again on every draw.
     */
    private final RectF centerRectF = new RectF();
    private final GestureDetector gestureDetector;

    /**
     * In pixels. It defaults to 18 dp and is then overridden by wv_textSize.
     */
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private int dividerWidth;
    /**
     * The row height is the text height times this value.
     */
    private float lineSpacingMultiplier = 1.6f;
    /**
     * Sets the wrap height. Drawing covers half of this plus one row on each side of the centre.
     */
    private int itemsVisibleCount = 7;
    private boolean cyclic = true;
    private boolean alphaGradient;
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;

    /** The item in the centre while totalScrollY is 0. */
    private int initPosition;
    /**
     * Positive values bring later items into the centre. With h = 32 and 85 here, the centre is
     * initPosition + 2 with 21 px to spare.
     */
    private float totalScrollY;
    private int selectedItem;
    private float lastY;
    /**
     * Set by fling() and cleared on DOWN and on settle. While set, ACTION_UP does not start a snap
     * of its own that would cancel the fling's animation.
     */
    private boolean flinging;
    /**
     * Only one animation runs at a time, because scrollTo cancels the previous one.
     */
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSize = 18 * density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            gravity = ta.getInt(R.styleable.WheelView_wv_gravity, gravity);
            textColorOut = ta.getColor(R.styleable.WheelView_wv_textColorOut, textColorOut);
            textColorCenter = ta.getColor(R.styleable.WheelView_wv_textColorCenter, textColorCenter);
            dividerColor = ta.getColor(R.styleable.WheelView_wv_dividerColor, dividerColor);
            dividerWidth = ta.getDimensionPixelSize(R.styleable.WheelView_wv_dividerWidth, dividerWidth);
            textSize = ta.getDimension(R.styleable.WheelView_wv_textSize, textSize);
            lineSpacingMultiplier = ta.getFloat(R.styleable.WheelView_wv_lineSpacingMultiplier, lineSpacingMultiplier);
            ta.recycle();
        }
        // Dividers are one dp thick but never thinner than one pixel.
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        applyPaints();
        // The detector is given a WheelFlingListener built with this view. Long press is turned
        // off so that holding the finger still is not reported as a long press.
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    private void applyPaints() {
        outPaint.setTextSize(textSize);
        outPaint.setColor(textColorOut);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(textColorCenter);
        dividerPaint.setColor(dividerColor);
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Without font metrics (no font loaded yet) the text size stands for the line height.
        float textHeight = fm.descent - fm.ascent > 0 ? fm.descent - fm.ascent : textSize;
        // For example, ascent -15 and descent 5 give 20 px of text, which becomes a 32 px row at
        // the default 1.6.
        return textHeight * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The row index for a position, wrapped when cyclic, -1 when outside the items. */
    private int normalize(int position) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        if (cyclic) {
            // Java's % keeps the sign, so the extra +n is needed. With n = 5, position -2 gives
            // -2, then 3, then 3.
            return ((position % n) + n) % n;
        }
        // In non-cyclic mode onDraw skips these -1 rows, leaving blanks above the first item and
        // below the last.
        return position < 0 || position >= n ? -1 : position;
    }

    private String textAt(int index) {
        Object item = adapter == null || index < 0 ? null : adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    private float clampScroll(float scroll) {
        if (cyclic || count() == 0) {
            return scroll;
        }
        // The limits keep item 0 or the last item as the furthest centre row. With initPosition 3,
        // 10 items and h = 32, the range is -96 to 192. Both ends are whole rows, so a rounded
        // target stays whole after clamping.
        float h = itemHeight();
        float min = -initPosition * h;
        float max = (count() - 1 - initPosition) * h;
        return Math.max(min, Math.min(max, scroll));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any width mode except UNSPECIFIED takes the full spec size. UNSPECIFIED falls back to
        // six text sizes.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (textSize * 6) : MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, the view asks for rows times row height, for example 7 × 32 =
        // 224, capped by an AT_MOST limit.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight() * itemsVisibleCount);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = itemHeight() / 2;
        centerRectF.set(0, h / 2f - half, w, h / 2f + half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // Rebuilt on each draw because text size or spacing can change without any size change.
        centerRectF.set(0, centerY - h / 2, getWidth(), centerY + h / 2);
        // The dividers are drawn even with no items, unless their colour is fully transparent.
        if (Color.alpha(dividerColor) > 0) {
            // A positive dividerWidth centres the lines. A width of 300 with dividerWidth 200
            // draws from 50 to 250.
            float start = dividerWidth > 0 ? (getWidth() - dividerWidth) / 2f : 0;
            float end = dividerWidth > 0 ? start + dividerWidth : getWidth();
            canvas.drawLine(start, centerRectF.top, end, centerRectF.top, dividerPaint);
            canvas.drawLine(start, centerRectF.bottom, end, centerRectF.bottom, dividerPaint);
        }
        if (count() == 0 || h <= 0) {
            return;
        }
        // floor rather than a cast keeps offset within [0, h) for negative scrolls. With h = 32,
        // -40 gives steps -2 and offset 24, where a cast would give -1 and -8.
        int steps = (int) Math.floor(totalScrollY / h);
        float offset = totalScrollY - steps * h;
        // One row more than half the visible count, so rows partly scrolled in at the edges are
        // still drawn.
        int half = itemsVisibleCount / 2 + 1;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        for (int k = -half; k <= half; k++) {
            int index = normalize(initPosition + steps + k);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + k * h - offset;
            // The centre paint goes to whichever row lies within half a row of the middle.
            boolean isCenter = Math.abs(rowCenter - centerY) < h / 2;
            Paint paint = isCenter ? centerPaint : outPaint;
            if (alphaGradient && !isCenter) {
                // Alpha fades from full at the centre to a floor of 0.1 at half the view height. A
                // row 56 px out in a 224 px view gets 0.5, which is alpha 127.
                float ratio = 1f - Math.min(1f, Math.abs(rowCenter - centerY) / (getHeight() / 2f));
                paint.setAlpha((int) (255 * Math.max(0.1f, ratio)));
            } else {
                // The paints are shared across rows, so alpha is reset from the colour after the
                // gradient has changed it.
                paint.setAlpha(Color.alpha(isCenter ? textColorCenter : textColorOut));
            }
            String text = textAt(index);
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            // Since ascent is negative, this places the glyphs' vertical middle on rowCenter.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first. Its result on UP stops the snap below.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts a running animation. The cancelled animation then skips
                // onSettled, so no selection is reported.
                cancelAnimation();
                flinging = false;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers y and raises the scroll, so later items rise into
                // the centre.
                totalScrollY = clampScroll(totalScrollY + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung && !flinging) {
                    // This snaps to the nearest row. With h = 32 and a scroll of 50, round(1.5625)
                    // = 2, so the wheel animates to 64 over 200 ms.
                    scrollTo(Math.round(totalScrollY / itemHeight()) * itemHeight(), 200);
                }
                break;
            default:
        }
        return true;
    }

    /**
     * Keeps the rows moving after a fling; a faster fling travels further. The scroll still ends on
     * a whole row.
     */
    public void fling(float velocityY) {
        if (count() == 0) {
            return;
        }
        flinging = true;
        float h = itemHeight();
        // This treats the velocity as if applied for a quarter second. An upward fling of -2000
        // px/s adds 500 px before the clamp and rounding.
        float target = clampScroll(totalScrollY - velocityY * 0.25f);
        scrollTo(Math.round(target / h) * h, 600);
    }

    private void scrollTo(float target, long duration) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(totalScrollY, clampScroll(target));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            totalScrollY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator still calls onAnimationEnd after a cancel, so this flag keeps a
            // cancelled scroll from reporting a selection.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onSettled();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void onSettled() {
        flinging = false;
        // With cyclic on, initPosition 8, 10 items, h = 32 and a scroll of 96, the value is 8 + 3
        // = 11, which wraps to 1.
        int index = normalize(initPosition + Math.round(totalScrollY / itemHeight()));
        if (index < 0) {
            return;
        }
        selectedItem = index;
        if (listener != null) {
            listener.onIndexSelected(index);
            listener.onValueSelected(textAt(index));
            listener.onScrollFinished(index);
        }
    }

    /**
     * A new adapter always starts from its first row.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        initPosition = 0;
        selectedItem = 0;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        cancelAnimation();
        // The value is clamped to the items. Without items it is stored unchanged. No listener
        // call is made.
        int index = count() == 0 ? currentItem : Math.max(0, Math.min(count() - 1, currentItem));
        initPosition = index;
        selectedItem = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public Object getCurrentData() {
        // This reads the adapter with the raw selectedItem.
        return adapter == null ? null : adapter.getItem(selectedItem);
    }

    public void setOnItemSelectedListener(WheelListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            // The size is given in dp and converted to pixels. Values of zero or less are ignored.
            textSize = getResources().getDisplayMetrics().density * size;
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public int getGravity() {
        return gravity;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        applyPaints();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        applyPaints();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        applyPaints();
        invalidate();
    }

    /** Length of the two divider lines around the centre row, 0 for the full width. */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    /** Rows shown at once; an even count is raised to the next odd one so a row sits in the centre. */
    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            // For example, a count of 4 becomes 5.
            itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
        }
    }

    public int getItemsVisibleCount() {
        return itemsVisibleCount;
    }

    /** Rows fade towards the edges when set. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setSelectTypeface(Typeface typeface) {
        // Only the centre paint changes. Row height is measured from this paint, so the typeface
        // also affects itemHeight().
        centerPaint.setTypeface(typeface);
        invalidate();
    }

    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void isCenterLabel(boolean centerLabel) {
        setCenterLabel(centerLabel);
    }

    public void setLabelCentered(boolean centerLabel) {
        setCenterLabel(centerLabel);
    }

    public boolean isCenterLabel() {
        return centerLabel;
    }

    /** The centre row's bounds in this view, as last laid out. */
    public RectF getCenterRectF() {
        // This returns the field itself, which onSizeChanged and onDraw overwrite.
        return centerRectF;
    }
}
