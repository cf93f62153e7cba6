/*
 * Connects the refresh layout, list and footer of RecentlyAudioPlayedFragment to its fields by
 * view id, and clears them again in unbind.
 */
package com.ralbetec.jalnoren.story.hicar.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.hicar.R;

public class RecentlyAudioPlayedFragment_ViewBinding implements Unbinder {
  private RecentlyAudioPlayedFragment target;

  @UiThread
  public RecentlyAudioPlayedFragment_ViewBinding(RecentlyAudioPlayedFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or has a different view type, so the
    // layout must provide all three.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyAudioPlayedFragment target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed view tree be released while the fragment object lives
    // on.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
