/*
 * Static helper exposing a dispatchEvent entry point that takes a BaseView2 and an ApiError.
 */
package app.view.base;

import errors.ApiError;

/**
 * 视图事件分发工具类
 */
public final class ViewDispatcher {

    public static void dispatchEvent(BaseView2 view, ApiError error) {
    }

}
