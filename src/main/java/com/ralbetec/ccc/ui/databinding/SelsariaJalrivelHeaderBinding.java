/*
 * Keeps the plain View passed to its private constructor in a final field and returns it from
 * getRoot; no child views are bound.
 */
package com.ralbetec.ccc.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelsariaJalrivelHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SelsariaJalrivelHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
