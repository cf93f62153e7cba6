/*
 * Wraps a ConstraintLayout root, set once by the private constructor, and returns it from getRoot
 * as a ConstraintLayout, which satisfies ViewBinding through a covariant override.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewLoadStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SelsariaViewLoadStateBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
