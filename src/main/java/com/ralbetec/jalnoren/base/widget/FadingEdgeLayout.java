/*
 * Fades the content of this layout to transparent along any of its four edges, inside the padding.
 * Attributes pick the edges as bit flags (top 0x01, bottom 0x02, left 0x04, right 0x08) and set a
 * fade depth per edge. The depths are scaled by 1.33 when isPad() and the pad-fix flag are both
 * true. pendingEdges uses the same bits to mark edges whose rectangle and gradient must be
 * rebuilt; init, size changes and padding changes set them, and dispatchDraw clears each bit as it
 * rebuilds that edge. Drawing renders the children into an offscreen layer, multiplies its alpha
 * by each edge gradient with DST_IN, then restores.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ralbetec.jalnoren.story.base.R;
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout;

/**
 * 功能：四边淡入淡出
 */
public class FadingEdgeLayout extends ShadowLayout {
    /**
     * Gradient stops from transparent to opaque black; under DST_IN only their alpha matters. The
     * top and left edges use this order so their outer end is the transparent one.
     */
    private static final int[] edgeFadeColorsIn = new int[]{0, 0xFF000000};
    /**
     * The reverse order, used for the bottom and right edges so their outer end is the transparent
     * one.
     */
    private static final int[] edgeFadeColorsOut = new int[]{0xFF000000, 0};
    private int topFadeSize;
    private int leftFadeSize;
    private int rightFadeSize;
    private int bottomFadeSize;

    private Paint topFadePaint;
    private Paint leftFadePaint;
    private Paint rightFadePaint;
    private Paint bottomFadePaint;

    private Rect topFadeRect;
    private Rect leftFadeRect;
    private Rect rightFadeRect;
    private Rect bottomFadeRect;

    private boolean fadeTop;
    private boolean fadeLeft;
    private boolean fadeRight;
    private boolean fadeBottom;

    /**
     * Bit set of edges whose rect and shader are stale, using the same bit values as the fel_edge
     * flags.
     */
    private int pendingEdges;
    private boolean fixPadEnabled;

    {
        pendingEdges = 0;
    }

    public FadingEdgeLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Default depth of 80dp converted to pixels, for example 160 at a density of 2.
        final int defDimen = (int)(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));

        if (attrs != null) {
            // Load attributes  AttributeSet
            final TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.FadingEdgeLayout, defStyle, 0);
            int edgeFlag = typedArray.getInt(R.styleable.FadingEdgeLayout_fel_edge, 0);
            // Example: fel_edge 5 (0x01 | 0x04) enables only the top and left edges.
            fadeTop = (edgeFlag & 0x01) == 0x01;
            fadeBottom = (edgeFlag & 0x02) == 0x02;
            fadeLeft = (edgeFlag & 0x04) == 0x04;
            fadeRight = (edgeFlag & 0x08) == 0x08;

            topFadeSize = typedArray.getDimensionPixelSize(
                    R.styleable.FadingEdgeLayout_fel_size_top, defDimen);
            bottomFadeSize = typedArray.getDimensionPixelSize(
                    R.styleable.FadingEdgeLayout_fel_size_bottom, defDimen);
            leftFadeSize = typedArray.getDimensionPixelSize(
                    R.styleable.FadingEdgeLayout_fel_size_left, defDimen);
            rightFadeSize = typedArray.getDimensionPixelSize(
                    R.styleable.FadingEdgeLayout_fel_size_right, defDimen);
            fixPadEnabled = typedArray.getBoolean(
                    R.styleable.FadingEdgeLayout_fel_is_fix_pad_enable, fixPadEnabled);
            // An edge is queued for its first rebuild only when it is enabled and has a positive
            // depth.
            if (fadeTop && topFadeSize > 0) {
                pendingEdges |= 0x01;
            }
            if (fadeLeft && leftFadeSize > 0) {
                pendingEdges |= 0x04;
            }
            if (fadeBottom && bottomFadeSize > 0) {
                pendingEdges |= 0x02;
            }
            if (fadeRight && rightFadeSize > 0) {
                pendingEdges |= 0x08;
            }

            typedArray.recycle();
        } else {
            // Without attributes the depths get the default, but no edge is enabled and nothing is
            // queued, so drawing takes the plain path.
            topFadeSize = leftFadeSize = bottomFadeSize = rightFadeSize = defDimen;
        }

        // The rects are built lazily in dispatchDraw, so they use the scaled depths. For example,
        // 160 becomes (int) 212.8 = 212.
        if (isPad() && fixPadEnabled) {
            leftFadeSize = (int) (leftFadeSize * 1.33f);
            topFadeSize = (int) (topFadeSize * 1.33f);
            rightFadeSize = (int) (rightFadeSize * 1.33f);
            bottomFadeSize = (int) (bottomFadeSize * 1.33f);
        }

        // DST_IN keeps what is already in the layer and multiplies its alpha by the source alpha,
        // so each fade rect only erases content and never adds color.
        PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        topFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topFadePaint.setXfermode(dstInXfermode);
        bottomFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomFadePaint.setXfermode(dstInXfermode);
        leftFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftFadePaint.setXfermode(dstInXfermode);
        rightFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightFadePaint.setXfermode(dstInXfermode);

        topFadeRect = new Rect();
        leftFadeRect = new Rect();
        bottomFadeRect = new Rect();
        rightFadeRect = new Rect();
    }

    private void updateBottomFade() {
        // vPadding is the content height, and the depth is clamped to it. Example: height 300 with
        // padding 10 and 10 gives 280, and a depth of 160 puts the rect at y 130 to 290, opaque at
        // 130 and transparent at 290.
        int vPadding = getHeight() - getPaddingTop() - getPaddingBottom();
        int bottomFadeSizeTem = Math.min(bottomFadeSize, vPadding);

        int left = getPaddingLeft();
        int top = getPaddingTop() + vPadding - bottomFadeSizeTem;
        int right = getWidth() - getPaddingRight();
        int bottom = top + bottomFadeSizeTem;

        bottomFadeRect.set(left, top, right, bottom);
        // Draw the Bottom Fade
        LinearGradient bottomShader = new LinearGradient(left, top, left, bottom,
                edgeFadeColorsOut, null, Shader.TileMode.CLAMP);
        bottomFadePaint.setShader(bottomShader);
    }

    private void updateLeftFade() {
        int hPadding = getWidth() - getPaddingLeft() - getPaddingRight();
        // The depth is clamped to the content width in the same way. The rect starts at the left
        // padding, and the gradient runs left to right, transparent at the outer edge.
        int leftFadeSizeTem = Math.min(leftFadeSize, hPadding);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + leftFadeSizeTem;
        int bottom = getHeight() - getPaddingBottom();

        leftFadeRect.set(left, top, right, bottom);
        LinearGradient leftShader = new LinearGradient(left, top, right, top,
                edgeFadeColorsIn, null, Shader.TileMode.CLAMP);
        leftFadePaint.setShader(leftShader);
    }

    private void updateRightFade() {
        int hPadding = getWidth() - getPaddingLeft() - getPaddingRight();
        int rightFadeSizeTem = Math.min(rightFadeSize, hPadding);

        // The rect ends at the right padding edge: its left is the content's right side minus the
        // clamped depth.
        int left = getPaddingLeft() + hPadding - rightFadeSizeTem;
        int top = getPaddingTop();
        int right = left + rightFadeSizeTem;
        int bottom = getHeight() - getPaddingBottom();

        rightFadeRect.set(left, top, right, bottom);
        LinearGradient rightShader = new LinearGradient(left, top, right, top,
                edgeFadeColorsOut, null, Shader.TileMode.CLAMP);
        rightFadePaint.setShader(rightShader);
    }

    private void updateTopFade() {
        int vPadding = getHeight() - getPaddingTop() - getPaddingBottom();
        // A depth larger than the content height is clamped, so the fade covers the whole content
        // area and no more.
        int topFadeSizeTem = Math.min(topFadeSize, vPadding);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = top + topFadeSizeTem;

        topFadeRect.set(left, top, right, bottom);
        // Draw the Top Fade
        LinearGradient topShader = new LinearGradient(left, top, left, bottom,
                edgeFadeColorsIn, null, Shader.TileMode.CLAMP);
        topFadePaint.setShader(topShader);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final boolean drawTopFade = fadeTop;
        final boolean drawLeftFade = fadeLeft;
        final boolean drawRightFade = fadeRight;
        final boolean drawBottomFade = fadeBottom;
        final boolean drawEdgeFade = drawTopFade || drawBottomFade ||
                drawLeftFade || drawRightFade;

        // This path draws the children without an offscreen layer when no fade would be applied.
        if (getVisibility() == GONE || width == 0 || height == 0 || !drawEdgeFade) {
            super.dispatchDraw(canvas);
            return;
        }

        // Each bit is cleared before its rebuild, so an edge flagged by a change is rebuilt once.
        if ((pendingEdges & 0x01) == 0x01) {
            pendingEdges &= ~0x01;
            updateTopFade();
        }
        if ((pendingEdges & 0x04) == 0x04) {
            pendingEdges &= ~0x04;
            updateLeftFade();
        }
        if ((pendingEdges & 0x02) == 0x02) {
            pendingEdges &= ~0x02;
            updateBottomFade();
        }
        if ((pendingEdges & 0x08) == 0x08) {
            pendingEdges &= ~0x08;
            updateRightFade();
        }

        // The layer must hold the children before the fade rects are drawn, because DST_IN works
        // on what the layer already contains. restoreToCount then composites the result onto the
        // canvas.
        final int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The check uses the stored depth, not the clamped one; a zero depth draws nothing for
        // that edge.
        if (drawTopFade && topFadeSize > 0) {
            canvas.drawRect(topFadeRect, topFadePaint);
        }
        if (drawBottomFade && bottomFadeSize > 0) {
            canvas.drawRect(bottomFadeRect, bottomFadePaint);
        }
        if (drawLeftFade && leftFadeSize > 0) {
            canvas.drawRect(leftFadeRect, leftFadePaint);
        }
        if (drawRightFade && rightFadeSize > 0) {
            canvas.drawRect(rightFadeRect, rightFadePaint);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Flagged edges are only rebuilt at the next dispatchDraw.
        // Every edge's rectangle spans the other side, so either change rebuilds all four.
        if (width != oldWidth || height != oldHeight) {
            pendingEdges |= 0x0F;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is compared before super.setPadding applies it, since afterwards the getters
        // would return the new values and show no change. Only an edge whose own padding changed
        // is queued here.
        if (getPaddingLeft() != left) {
            pendingEdges |= 0x04 ;
        }
        if (getPaddingTop() != top) {
            pendingEdges |= 0x01;
        }
        if (getPaddingRight() != right) {
            pendingEdges |= 0x08;
        }
        if (getPaddingBottom() != bottom) {
            pendingEdges |= 0x02;
        }
        super.setPadding(left, top, right, bottom);
    }
}
