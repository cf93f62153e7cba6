/*
 * Connects the panel's root_layout view to its mLayout field when the binding is created, on top
 * of the parent's bindings, and clears that field again in unbind.
 */
package com.ss.android.ugc.aweme.detail.panel;

import android.view.View;

import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel_ViewBinding;

public class DetailFragmentPanel_ViewBinding extends BaseListFragmentPanel_ViewBinding {
  private DetailFragmentPanel target;

  public DetailFragmentPanel_ViewBinding(final DetailFragmentPanel target, final View source) {
    super(target, source);
    this.target = target;
    target.mLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mLayout'");
  }

  @Override
  public void unbind() {
    final DetailFragmentPanel target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;
    target.mLayout = null;
    super.unbind();
  }
}
