package com.ralbetec.jalnoren.core.service.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the album and scene pages, declared in their layouts; it is a TabLayout whose
 * indicator is styled from the layout.
 */
public class CustomIndicatorTabLayout extends TabLayout {

    public CustomIndicatorTabLayout(Context context) {
        super(context);
    }

    public CustomIndicatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndicatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
