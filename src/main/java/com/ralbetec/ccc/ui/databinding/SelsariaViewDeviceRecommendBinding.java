/*
 * A ViewBinding over a ConstraintLayout root: the constructor is private and stores the view once,
 * and getRoot returns that reference rather than creating or looking up anything.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDeviceRecommendBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SelsariaViewDeviceRecommendBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
