// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): a popup whose content sits at the bottom of
// the screen, full width, in a container of the window's size (bottomPopupContainer); it comes in from the
// bottom unless told otherwise.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class BottomPopupView extends BasePopupView {

    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        popupInfo.popupAnimation = PopupAnimation.TranslateFromBottom;
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = new FrameLayout(getContext());
        addContent(bottomPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // the container spans the window; the content stands at its bottom, and a tap beside it reaches the popup
        bottomPopupContainer.setClickable(false);
        View content = bottomPopupContainer.getChildAt(0);
        if (content != null) {
            content.setClickable(true);
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
    }
}
