/*
 * Callback receiving the viewer popup and the index of the page now shown.
 */
package app.imageviewer;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * 切换图片监听
 */
public interface PageChangeListener {
    void onPageChanged(@NonNull ImageViewerPopupView popupView, int position);
}
