/*
 * Callback reporting a viewer page's drag position and its release.
 */
package app.imageviewer;

/**
 * ImageView 拖动事件
 */
public interface DragListener {
    void onDrag(int currentPosition, float x, float y);
    void onRelease();
}
