/*
 * Keeps a plain View as the layout root and returns that same reference from getRoot, fulfilling
 * ViewBinding; no child views are bound here.
 */
package com.ralbetec.ccc.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDevDetailOptionItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SelsariaViewDevDetailOptionItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
