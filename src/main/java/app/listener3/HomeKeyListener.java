/*
 * Callback for Home key presses, with a long-press flag and a reason string.
 */
package app.listener3;

/**
 * 描述: 点击Home键的监听
 */
public interface HomeKeyListener {
    void clickHomeKeyCallBack(boolean isLongClick, String reason);
}
