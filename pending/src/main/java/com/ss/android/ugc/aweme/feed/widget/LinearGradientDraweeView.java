/*
 * Draws the image as usual, then paints a vertical gradient band over its bottom edge, blending
 * from the start color at the band's top to the end color at the view's bottom. The three styled
 * attributes are read once in the constructor. The shader is cached between draws, and a size
 * change clears it so the band is rebuilt to match the new height.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.AnimatedImageView;

public class LinearGradientDraweeView extends AnimatedImageView {

    private int endColor;
    private int startColor;
    /**
     * Band height in pixels from the lg_height attribute; the default 0, or any value at or below
     * 0, turns the overlay off.
     */
    private int gradientHeight;
    private LinearGradient gradient;
    private Paint gradientPaint = new Paint();

    public LinearGradientDraweeView(Context context) {
        this(context, null);
    }

    public LinearGradientDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearGradientDraweeView);
        // Colors default to 0, which is fully transparent, so a missing attribute leaves that end
        // of the gradient invisible.
        startColor = typedArray.getColor(R.styleable.LinearGradientDraweeView_start_color, 0);
        endColor = typedArray.getColor(R.styleable.LinearGradientDraweeView_end_color, 0);
        gradientHeight = typedArray.getDimensionPixelSize(R.styleable.LinearGradientDraweeView_lg_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the cache makes the next onDraw build a shader whose coordinates match the new
        // height.
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientHeight <= 0) {
            return;
        }
        // With a view 400 pixels tall and a band 100 pixels high, startY is 300 and the band
        // covers 300 to 400; a band taller than the view gives a negative start.
        int startY = getHeight() - gradientHeight;
        // Built on the first draw after each size change and reused afterwards; its coordinates
        // come from the height at that draw.
        if (gradient == null) {
            gradient = new LinearGradient(0, startY,
                0, getHeight(), new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }
        // Drawing after super.onDraw puts the band on top of the image.
        canvas.drawRect(0, startY, getWidth(), getHeight(), gradientPaint);
    }

}
