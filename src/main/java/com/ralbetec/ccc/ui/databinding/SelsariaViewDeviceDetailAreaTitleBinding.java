/*
 * Stores a ConstraintLayout as the root of its layout and returns it from getRoot; the covariant
 * return type lets callers use ConstraintLayout methods without casting.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDeviceDetailAreaTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SelsariaViewDeviceDetailAreaTitleBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
