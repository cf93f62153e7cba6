// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): moves a popup's content view in on show and
// out on dismiss, as its PopupAnimation says (ViewPropertyAnimator over XPopup.getAnimationDuration()).
// Subclasses give their own motion by overriding the three steps.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public class PopupAnimator {

    protected View targetView;
    protected PopupAnimation popupAnimation;

    public PopupAnimator(View targetView, PopupAnimation popupAnimation) {
        this.targetView = targetView;
        this.popupAnimation = popupAnimation == null ? PopupAnimation.NoAnimation : popupAnimation;
    }

    /** Puts the view where the show animation starts. */
    public void initAnimator() {
        switch (popupAnimation) {
            case ScaleAlphaFromCenter:
                targetView.setScaleX(0.85f);
                targetView.setScaleY(0.85f);
                targetView.setAlpha(0f);
                break;
            case TranslateAlphaFromBottom:
                targetView.setAlpha(0f);
                // fall through
            case TranslateFromBottom:
                targetView.setTranslationY(targetView.getResources().getDisplayMetrics().heightPixels);
                break;
            default:
                break;
        }
    }

    public void animateShow() {
        if (popupAnimation == PopupAnimation.NoAnimation) return;
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).translationY(0f)
                .setDuration(XPopup.getAnimationDuration()).start();
    }

    public void animateDismiss() {
        switch (popupAnimation) {
            case ScaleAlphaFromCenter:
                targetView.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f)
                        .setDuration(XPopup.getAnimationDuration()).start();
                break;
            case TranslateFromBottom:
            case TranslateAlphaFromBottom:
                targetView.animate().translationY(targetView.getHeight())
                        .alpha(popupAnimation == PopupAnimation.TranslateAlphaFromBottom ? 0f : 1f)
                        .setDuration(XPopup.getAnimationDuration()).start();
                break;
            default:
                break;
        }
    }
}
