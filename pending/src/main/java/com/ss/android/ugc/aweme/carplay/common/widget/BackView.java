/*
 * A horizontal, vertically centred row that inflates an icon and a title into itself. It can
 * override the title's text size from a styled attribute, and it dims both children when the app's
 * dim style is on. The constructor reads the attribute first and inflates the layout second. It
 * looks up the children last, because both the size override and the dimming need them.
 */
package com.ss.android.ugc.aweme.carplay.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;

public class BackView extends LinearLayout {
    ImageView iconView;
    TextView titleView;
    /**
     * Alpha given to both the icon and the title under dim style; 0.7 keeps them visible but
     * faded.
     */
    float dimAlpha = 0.7f;

    /**
     * Title size in pixels from the BackView_contentTextSize attribute; 0 means the attribute was
     * absent, and the layout's own text size is then kept.
     */
    private float contentTextSize = 0;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BackView);
        if (array != null) {
            contentTextSize = array.getDimension(R.styleable.BackView_contentTextSize, 0f);
        }
        array.recycle();

        // Inflation attaches view_back as children of this view, so the findViewById calls below
        // only work after this line.
        LayoutInflater.from(context).inflate(R.layout.view_back, this, true);

        // 强制 宽高 包裹内容
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        /* 其他设置 */
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_back);


        // Only a positive size is applied, and in raw pixels because getDimension has already
        // converted the attribute value.
        if (contentTextSize > 0){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }

        /** 透明度  */
        if (AppFeatureConfig.isDimStyle()){
            iconView.setAlpha(dimAlpha);
            titleView.setAlpha(dimAlpha);
        }
    }


}
