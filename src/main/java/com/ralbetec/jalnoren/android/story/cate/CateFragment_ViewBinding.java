/*
 * Connects CateFragment's refreshLayout and recyclerView fields to views inside the given root
 * when constructed, and clears those fields again on unbind.
 */
package com.ralbetec.jalnoren.android.story.cate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;

public class CateFragment_ViewBinding implements Unbinder {
  private CateFragment target;

  @UiThread
  public CateFragment_ViewBinding(CateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateFragment target = this.target;
    // A second unbind throws; the target reference is dropped first so this object no longer holds
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
