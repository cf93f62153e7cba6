/*
 * Wraps a CommonTextView as a layout's root and returns it unchanged from getRoot, as ViewBinding
 * requires; the private constructor means only this class can create instances.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView;

public final class DesignLayoutTabTextBinding implements ViewBinding {

    @NonNull
    private final CommonTextView rootView;

    private DesignLayoutTabTextBinding(@NonNull CommonTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CommonTextView getRoot() {
        return rootView;
    }
}
