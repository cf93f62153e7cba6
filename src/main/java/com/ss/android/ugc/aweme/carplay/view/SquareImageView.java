/*
 * An image view whose height is always set equal to its measured width.
 */
package com.ss.android.ugc.aweme.carplay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's height spec is ignored: a width measured at 200 px gives a 200 × 200 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
