package com.ralbetec.jalnoren.core.service.baseview;

/**
 * Told when the BaseVisibilityFragment it registered with becomes visible or invisible.
 */
public interface OnVisibilityChangedListener {
    void onVisibilityChanged(boolean visible);
}
