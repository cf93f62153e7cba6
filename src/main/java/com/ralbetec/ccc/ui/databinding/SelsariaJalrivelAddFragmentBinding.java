/*
 * Keeps the CommonConstrainLayout passed to its private constructor as a final reference and
 * returns that same view from getRoot; no other views are bound.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout;

public final class SelsariaJalrivelAddFragmentBinding implements ViewBinding {
  @NonNull
  private final CommonConstrainLayout rootView;

  private SelsariaJalrivelAddFragmentBinding(@NonNull CommonConstrainLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommonConstrainLayout getRoot() {
    return rootView;
  }
}
