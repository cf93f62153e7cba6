/*
 * Holds the NestedScrollView given to its private constructor in a final field and returns it from
 * getRoot; it binds no other views.
 */
package com.ralbetec.ccc.ui.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class SelsariaJalrivelRecordsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private SelsariaJalrivelRecordsFragmentBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
