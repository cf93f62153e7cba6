/*
 * No-op ViewerListener, so callers override only the hooks they need; onBackPressed returns false.
 */
package app.imageviewer;

/**
 * 看图器监听默认实现
 */
public class SimpleViewerListener implements ViewerListener {

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onDismiss() {

    }
}
