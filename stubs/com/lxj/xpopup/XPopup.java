// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): builds a popup's settings (PopupInfo) and
// hands them to the popup to show. Written from the app's callers.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

import app.imageviewer.ImageLoader;
import app.imageviewer.ViewerListener;

public class XPopup {

    private XPopup() {
    }

    /** How long a popup takes to come in or go out, in milliseconds. */
    public static long getAnimationDuration() {
        return 300;
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            popupInfo.isDismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            popupInfo.isDismissOnBackPressed = dismiss;
            return this;
        }

        /** true: a back press is swallowed while the popup shows, and the popup stays. */
        public Builder keepOnBackPressed(boolean keep) {
            popupInfo.keepOnBackPressed = keep;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            popupInfo.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder setPopupCallback(ViewerListener callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        public Builder offsetX(int offsetX) {
            popupInfo.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        /** Gives popup these settings (its own animation stays unless one was set here). */
        public BasePopupView asCustom(BasePopupView popup) {
            PopupAnimation own = popup.popupInfo.popupAnimation;
            if (popupInfo.popupAnimation == null) popupInfo.popupAnimation = own;
            popup.popupInfo = popupInfo;
            return popup;
        }

        /** A viewer of urls starting at position, each image drawn by imageLoader. */
        public ImageViewerPopupView asImageViewer(int position, List<Object> urls, ImageLoader imageLoader) {
            ImageViewerPopupView viewer = new ImageViewerPopupView(context)
                    .setImageUrls(urls).setCurrentPosition(position).setImageLoader(imageLoader);
            viewer.popupInfo = popupInfo;
            return viewer;
        }
    }
}
