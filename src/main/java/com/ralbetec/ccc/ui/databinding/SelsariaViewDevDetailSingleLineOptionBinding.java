/*
 * Satisfies ViewBinding by storing the root View passed to its private constructor and returning
 * it, unchanged, every time getRoot is called.
 */
package com.ralbetec.ccc.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDevDetailSingleLineOptionBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SelsariaViewDevDetailSingleLineOptionBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
