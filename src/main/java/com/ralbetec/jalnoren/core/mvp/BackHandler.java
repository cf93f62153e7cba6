/*
 * Declares one back-press hook that screens implement, returning a boolean.
 */
package com.ralbetec.jalnoren.core.mvp;

/**
 * 屏幕内点击返回键后处理操作接口
 *
 */
public interface BackHandler {
    boolean handleBackPress();
}
