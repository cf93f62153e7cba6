/*
 * Callbacks that let a push popup's host turn transparent, hide its content, or finish.
 */
package com.ralbetec.android.businessconfig.interfaces;

public interface PushListener {
    /**
     * 透明
     */
    public void transparentPushPopup();

    /**
     * 隐藏
     */
    public void hidePushPopupContent();

    /**
     * 结束
     */
    public void finishPushPopupActivity();
}
