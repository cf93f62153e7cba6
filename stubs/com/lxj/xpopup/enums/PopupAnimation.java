// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): how a popup's content enters and leaves.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    TranslateAlphaFromBottom
}
