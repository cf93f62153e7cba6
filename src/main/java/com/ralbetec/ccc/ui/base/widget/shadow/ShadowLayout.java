package com.ralbetec.ccc.ui.base.widget.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralbetec.ccc.ui.base.R;

import app.view.ViewStyleKt;

/**
 * A frame whose background is a rounded rectangle: hl_layoutBackground fills it, hl_cornerRadius
 * rounds it and hl_strokeColor / hl_strokeWith outline it.
 */
public class ShadowLayout extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutBackground = Color.TRANSPARENT;
        float cornerRadius = 0f;
        int strokeColor = Color.TRANSPARENT;
        int strokeWidth = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
            layoutBackground = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, layoutBackground);
            cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, cornerRadius);
            strokeColor = a.getColor(R.styleable.ShadowLayout_hl_strokeColor, strokeColor);
            strokeWidth = a.getDimensionPixelSize(R.styleable.ShadowLayout_hl_strokeWith, strokeWidth);
            a.recycle();
        }
        background.setColor(layoutBackground);
        background.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            background.setStroke(strokeWidth, strokeColor);
        }
        setBackground(background);
    }

    /** Fills the rounded background with the given colour. */
    public void setLayoutBackground(int color) {
        background.setColor(color);
        invalidate();
    }

    /** Rounds each corner on its own (pixels): top left, top right, bottom right, bottom left. */
    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        background.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        invalidate();
    }

    /** True on a tablet, where subclasses enlarge what they draw. */
    protected boolean isPad() {
        return ViewStyleKt.isTablet();
    }
}
