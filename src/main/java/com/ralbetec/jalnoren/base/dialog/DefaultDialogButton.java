/*
 * Holds what a dialog needs for one button: its text, a background drawable chosen once at
 * construction, a fixed white text color, an action code, and a click listener that is attached
 * later through setOnClick. Both constructors go through init, and the three-argument constructor
 * passes true.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.story.base.R;

/*默认弹窗按钮*/
public class DefaultDialogButton implements DialogButton {

    /**
     * Despite its name, this field holds the button's display text, and getTitle returns it.
     */
    private String textColor;
    private int textColorValue;
    private Drawable background;
    private String actionCode;
    private View.OnClickListener clickListener;

    public DefaultDialogButton(Context context, String content, String actionCode) {
        init(context, content, actionCode, true);
    }

    private void init(Context context, String text, String actionCode, boolean isLight) {
        this.textColor = text;
        // true selects the drawable named ..._dark_bg and false selects ..._light_bg. The drawable
        // is loaded only here, at construction.
        Drawable bg = ContextCompat.getDrawable(context, isLight ? R.drawable.replaceable_drawable_dialog_tv_dark_bg
                : R.drawable.replaceable_drawable_dialog_tv_light_bg);
        this.background = bg;
        textColorValue = Color.WHITE;
        this.actionCode = actionCode;
    }

    public DefaultDialogButton(Context context, String content, String actionCode, boolean isLight) {
        init(context, content, actionCode, isLight);
    }

    @Override
    public int getTextColor() {
        return textColorValue;
    }

    @Override
    public String getActionCode() {
        return actionCode;
    }

    @Override
    public Drawable getBackground() {
        return background;
    }

    @Override
    public String getTitle() {
        return textColor;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return this.clickListener;
    }

    @Override
    public void setOnClick(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
