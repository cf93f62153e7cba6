/*
 * Keeps the ConstraintLayout passed at construction and returns it from getRoot, narrowing the
 * ViewBinding return type from View so the root can be used as a ConstraintLayout directly.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDeviceDetailResourcePlazaItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SelsariaViewDeviceDetailResourcePlazaItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
