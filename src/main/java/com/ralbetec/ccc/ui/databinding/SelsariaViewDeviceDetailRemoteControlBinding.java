package com.ralbetec.ccc.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the remote control area; the root is typed as LinearLayout.
 */
public final class SelsariaViewDeviceDetailRemoteControlBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
