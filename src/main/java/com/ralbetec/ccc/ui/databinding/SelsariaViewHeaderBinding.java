/*
 * Stores a generic View root and returns it from getRoot; with no typed children, callers reach
 * inner views only through that root.
 */
package com.ralbetec.ccc.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewHeaderBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SelsariaViewHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
