/*
 * Wraps a CommonConstrainLayout root and returns it from getRoot with that narrowed type, so
 * callers get the custom layout directly instead of a plain View needing a cast.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout;

public final class SelsariaViewDeviceDetailInfoBinding implements ViewBinding {
    @NonNull
    private final CommonConstrainLayout rootView;

    private SelsariaViewDeviceDetailInfoBinding(@NonNull CommonConstrainLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CommonConstrainLayout getRoot() {
        return rootView;
    }
}
