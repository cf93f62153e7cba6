/*
 * An image view that draws its content with anti-aliasing and bitmap filtering forced on, by
 * installing a PaintFlagsDrawFilter on the canvas before each draw.
 */
package com.ralbetec.jalnoren.android.story.guides;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * description ：提高图片清晰度
 */
public class AntialiasImageView extends androidx.appcompat.widget.AppCompatImageView {
    public AntialiasImageView(Context context) {
        this(context, null);
    }

    public AntialiasImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntialiasImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawFilter();
    }

    PaintFlagsDrawFilter drawFilter;

    private void initDrawFilter() {
        // A clear mask of 0 removes no paint flags, while the set mask adds anti-aliasing and
        // bitmap filtering to every paint used on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before super.onDraw so the image drawing itself runs under the filter.
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
    }
}
