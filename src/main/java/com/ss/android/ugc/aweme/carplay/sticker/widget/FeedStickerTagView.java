/*
 * Shows a sticker name in a text view inflated from its own layout and bound with ButterKnife.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ss.android.ugc.aweme.R;

public class FeedStickerTagView extends FrameLayout {

    @BindView(R.id.tv_feed_festival_sticker_tag)
    TextView mTvStickerName;

    public FeedStickerTagView(Context context) {
        this(context, null);
    }

    public FeedStickerTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStickerTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching so that ButterKnife can bind against the inflated view before
        // it is added as a child.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_festival_sticker_tag, this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * A null or empty name leaves the current text unchanged.
     */
    public void setStickerName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mTvStickerName.setText(name);
    }
}
