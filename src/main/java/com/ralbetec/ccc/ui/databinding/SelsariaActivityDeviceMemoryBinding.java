/*
 * Holds the FrameLayout given to its private constructor in a final field and returns it from
 * getRoot; no other views are bound.
 */
package com.ralbetec.ccc.ui.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaActivityDeviceMemoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SelsariaActivityDeviceMemoryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
