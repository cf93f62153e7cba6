/*
 * Holds a LinearLayout root in a final field and returns it from getRoot, typed as LinearLayout so
 * its orientation and other LinearLayout settings are reachable without casting.
 */
package com.ralbetec.ccc.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaViewDeviceDetailMineFoldersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private SelsariaViewDeviceDetailMineFoldersBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
