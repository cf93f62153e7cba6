/*
 * Exposes the LinearLayout root given to its private constructor through getRoot; because the
 * field is final and non-null, getRoot returns the same view on every call.
 */
package com.ralbetec.ccc.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDeviceDetailResourcePlazaBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private SelsariaViewDeviceDetailResourcePlazaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
