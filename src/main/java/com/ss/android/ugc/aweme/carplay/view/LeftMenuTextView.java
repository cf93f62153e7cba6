/*
 * A text view whose text is drawn in fake bold while it is selected, and in normal weight
 * otherwise.
 */
package com.ss.android.ugc.aweme.carplay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LeftMenuTextView extends AppCompatTextView {
    public LeftMenuTextView(Context context) {
        super(context);
    }

    public LeftMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        // Bold follows each selected state set through this method.
        getPaint().setFakeBoldText(selected);
    }
}
