package com.ralbetec.android.browser.interactive;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.android.browser.business.WebViewFragment;

import app.browser.FontSize;

/**
 * The browser's font-size panel: one choice per {@link FontSize}; a tap stores the size and applies
 * it to the page at once. The current size is shown highlighted.
 */
@SuppressLint("ViewConstructor")
public class FontSizeChangeLayout extends LinearLayout {

    private static final String[] LABELS = {"最小", "较小", "正常", "较大", "最大", "更大", "特大", "超大"};

    private final WebViewFragment fragment;

    public FontSizeChangeLayout(WebViewFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            // taps between the choices stay in the panel instead of closing it
        });
        build();
    }

    private void build() {
        removeAllViews();
        int current = FontSize.getFontSize();
        FontSize[] sizes = FontSize.values();
        for (int i = 0; i < sizes.length; i++) {
            FontSize size = sizes[i];
            TextView option = new TextView(getContext());
            option.setText(LABELS[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextColor(size.getValue() == current ? Color.parseColor("#FFFF8A00") : Color.parseColor("#FF333333"));
            option.setOnClickListener(v -> onSizeChosen(size.getValue()));
            addView(option, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void onSizeChosen(int value) {
        FontSize.saveFontSize(value);
        if (fragment.getWindow() != null) {
            fragment.getWindow().setProgress(value);
        }
        build();
    }
}
