/*
 * Keeps a single root View in a final field, assigned by the private constructor, and returns that
 * same view whenever getRoot is called.
 */
package com.ralbetec.ccc.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewStepHeaderBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SelsariaViewStepHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
