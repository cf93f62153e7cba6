/*
 * A horizontal bar whose filled part covers a fraction between 0 and 1 of its width. The fraction
 * and both colors are read from XML attributes, with defaults when they are absent. The fill width
 * is set by rewriting the fill view's percent-width constraint, and that only happens after the
 * child views exist.
 */
package com.ralbetec.ccc.ui.device.widget.memory;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralbetec.ccc.ui.R;

public class MemorySeekBar extends ConstraintLayout {
    private ImageView progressBar;
    private float progress;
    private int seekBarBgColorRes;
    private int progressColorRes;
    private ConstraintSet constraintSet;

    public MemorySeekBar(Context context) {
        this(context, null);
    }

    public MemorySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemorySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before inflation because onFinishInflate uses the stored
        // progress and color resources.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MemorySeekBar);
        progress = typedArray.getFloat(R.styleable.MemorySeekBar_ms_progress, 0);
        seekBarBgColorRes = typedArray.getResourceId(R.styleable.MemorySeekBar_ms_seek_color, R.color.selsaria_color_D8E1EC);
        progressColorRes = typedArray.getResourceId(R.styleable.MemorySeekBar_ms_progress_color, R.color.selsaria_color_7DD4FF);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.selsaria_seek_bar_memory, this);
        constraintSet = new ConstraintSet();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setImageResource(progressColorRes);
        // Setting the stored value to NaN makes the equality check in setProgress fail, because
        // NaN equals nothing, so the attribute value is always applied the first time.
        final float initialProgress = progress;
        progress = Float.NaN;
        setProgress(initialProgress);
        ImageView seekBarBg = findViewById(R.id.bg_seek_bar);
        seekBarBg.setImageResource(seekBarBgColorRes);
    }

    public void setProgress(float progress) {
        // Calls made before inflation finishes are dropped, and the value is not stored.
        if (progressBar == null) return;
        if (this.progress == progress) return;
        // The value is clamped, so -0.3 becomes 0 and 1.7 becomes 1.
        this.progress = Math.min(Math.max(0, progress), 1);
        // The current constraints are copied, only the fill's percent width is changed, and the
        // result is written back, so other constraints are left as they are.
        constraintSet.clone(this);
        constraintSet.constrainPercentWidth(R.id.progress_bar, this.progress);
        constraintSet.applyTo(this);
    }
}
