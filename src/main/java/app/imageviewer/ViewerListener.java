/*
 * Lifecycle callbacks for the image viewer popup; back presses return a boolean.
 */
package app.imageviewer;

/**
 * 看图器声明周期监听
 */
public interface ViewerListener {

    void onShow();

    void onHide();

    boolean onBackPressed();
    /**
     * ImageView 创建成功
     */
    void onCreated();
    //弹窗消失
    void onDismiss();
}
