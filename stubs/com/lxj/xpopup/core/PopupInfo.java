// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): the settings of one popup, filled by
// XPopup.Builder and by the popup's own configPopup(). The callback is the app's ViewerListener.
package com.lxj.xpopup.core;

import android.view.ViewGroup;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

import app.imageviewer.ViewerListener;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** A back press while showing is swallowed and the popup stays. */
    public boolean keepOnBackPressed;
    public Boolean hasShadowBg = true;
    /** The content is built again for the next show. */
    public boolean isDestroyOnDismiss;
    public PopupAnimation popupAnimation;
    public PopupAnimator customAnimator;
    public ViewerListener xPopupCallback;
    /** The activity's decor view that the popup is shown in (set by show()). */
    public ViewGroup decorView;
    public int offsetX;
    public int offsetY;
}
