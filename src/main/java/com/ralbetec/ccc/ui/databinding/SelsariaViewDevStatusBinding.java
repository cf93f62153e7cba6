/*
 * Binding that holds only a root View, set once in the private constructor and final afterwards,
 * and exposes it through getRoot.
 */
package com.ralbetec.ccc.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDevStatusBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SelsariaViewDevStatusBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
