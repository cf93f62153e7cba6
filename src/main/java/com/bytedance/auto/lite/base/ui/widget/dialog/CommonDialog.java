/*
 * Non-cancelable dialog built from a fixed layout with a title, content text, two buttons, a GPS
 * checkbox group and a scroll view. The view fields are filled in onCreate, which Dialog runs on
 * the first show. The setters and isChecked dereference those fields, so calling them before then
 * throws NullPointerException. Subclasses reach the protected views to change the layout after
 * show.
 */
package com.bytedance.auto.lite.base.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.bytedance.auto.lite.base.R;

public class CommonDialog extends Dialog {

    protected View mRoot;
    protected TextView mTitle;
    protected TextView mContent;
    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    protected CheckBox mGpsCheckBox;
    protected Group mGpsGroup;
    protected ScrollView mScrollView;
    protected Guideline mButtonGuideline;
    /**
     * Becomes true once the scroll view reaches its end and is never set back to false.
     */
    public boolean mScrollEnd = false;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    private void scrollListener() {
        // Compares the bottom of the last child with the visible bottom of the scroll view.
        // Example: child bottom 800, height 500, scrollY 300 gives diff 0, so the end has been
        // reached.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY()));

            if (diff <= 0) {
                mScrollEnd = true;
            }
        });
    }

    public boolean isChecked() {
        return mGpsCheckBox.isChecked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.layout_dialog);
        mRoot = findViewById(R.id.v_dialog_root);
        mTitle = findViewById(R.id.tv_dialog_title);
        mContent = findViewById(R.id.tv_dialog_content);
        mLeftBtn = findViewById(R.id.tv_dialog_cancel);
        mRightBtn = findViewById(R.id.tv_dialog_sure);
        mGpsGroup = findViewById(R.id.gps_group);
        mGpsCheckBox = findViewById(R.id.checkbox);
        mScrollView = findViewById(R.id.sv);
        mButtonGuideline = findViewById(R.id.dialog_guide_bottom_vertical);

        // Must run after mScrollView is looked up, because the listener dereferences it.
        scrollListener();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);

        // The line count is known only after layout, so gravity is chosen just before drawing.
        // Each call to setContent adds another listener.
        mContent.getViewTreeObserver().addOnPreDrawListener(() -> {
            // A single line is centered both ways. Longer text is centered only vertically.
            if (mContent.getLineCount() <= 1) {
                mContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                mContent.setGravity(Gravity.CENTER_VERTICAL);
            }
            // Returning true lets the current draw go ahead.
            return true;
        });

        mContent.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String string, View.OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setText(string);
    }

    public void setRightButton(String string, View.OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
        mRightBtn.setText(string);
    }
}
