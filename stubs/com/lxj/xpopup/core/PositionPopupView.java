// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): a popup whose content sits at the offsets
// given by XPopup.Builder (offsetX from the left, offsetY from the top), getPopupWidth() wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {

    protected FrameLayout positionPopupContainer;

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    /** The content's width in pixels; 0 for its own width. */
    public int getPopupWidth() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        positionPopupContainer = new FrameLayout(getContext());
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = popupInfo.offsetX;
        params.topMargin = popupInfo.offsetY;
        addContent(positionPopupContainer, params);
    }
}
