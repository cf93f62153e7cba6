/*
 * Binds the refresh layout, the RecyclerView and the loading-more footer of RecentlyUpdateFragment
 * from its inflated view and clears them again in unbind. The constructor must run first, and
 * unbind may run only once. The ids carry the story_common_refresh_layout_fragment prefix, the
 * same ones ScenesFragment binds.
 */
package com.ralbetec.jalnoren.android.story.recent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class RecentlyUpdateFragment_ViewBinding implements Unbinder {
  private RecentlyUpdateFragment target;

  @UiThread
  public RecentlyUpdateFragment_ViewBinding(RecentlyUpdateFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyUpdateFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so nulling the three fields is all unbind has to undo.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
