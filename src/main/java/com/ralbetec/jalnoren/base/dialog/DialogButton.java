/*
 * Describes what a dialog needs to draw and wire up one button: its text, text color, background
 * and action code, plus a click listener that can be replaced or read back.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

/*弹窗按钮*/
public interface DialogButton {

    /**
     * @return 按钮字体颜色
     */
    int getTextColor();

    /**
     * @return 按钮点击后回调的actionCode
     */
    String getActionCode();

    /**
     * @return 背景Drawable
     */
    Drawable getBackground();

    /**
     * @return 按钮显示的文字
     */
    String getTitle();

    /**返回当前按钮点击事件*/
    View.OnClickListener getOnClickListener();

    void setOnClick(View.OnClickListener listener);
}
