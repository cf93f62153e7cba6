/*
 * Binds a layout whose root is a LinearLayout; the root is fixed at construction, never
 * reassigned, and handed out by getRoot with its LinearLayout type kept.
 */
package com.ralbetec.ccc.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDeviceDetailRemoteControlBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private SelsariaViewDeviceDetailRemoteControlBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
