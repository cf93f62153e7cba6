/*
 * Stores the non-null ConstraintLayout it is built with and returns it from getRoot; the narrowed
 * return type spares callers a cast when they need layout-specific methods.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewModeListEmptyBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SelsariaViewModeListEmptyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
