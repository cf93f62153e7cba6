/*
 * Joins view and navigation-transition callbacks with hooks for component selection, scroll
 * deltas, sliding and resizing, and for panel paging, visibility and open/close animation. An
 * implementer has to supply every method, as none has a default.
 */
package app.callbacks;

import component.Component;
import component.Panel;

/**
 * 用于监听视图的各种事件
 */
public interface ViewEventListener extends ViewListener, TransitionListener {

    void onSelectionChanged(Component view, boolean selected);
    void onScrolled(Component view, int dx, int dy);
    void onSlide(Component view, boolean isOpen, float slideOffset, int direction, int width, int height);

    void onPageChanged(Panel view, int position, int positionOffsetPixels);
    void onPageScrolled(Panel view, int position, int positionOffset);

    void onVisibilityChanged(Panel v, boolean visible);
    void onSizeChanged(Component view, int w, int h);

    void onAnimated(Panel panel, boolean isOpen, float animationFactor, int direction, int width, int height);
}
