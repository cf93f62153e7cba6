/*
 * Binds and clears the three views CateDetailFragment uses for its refreshable list, through
 * ButterKnife's Unbinder. The constructor looks up each view by id in the inflated layout and
 * fails if one is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.ralbetec.jalnoren.android.story.catedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class CateDetailFragment_ViewBinding implements Unbinder {
  private CateDetailFragment target;

  @UiThread
  public CateDetailFragment_ViewBinding(CateDetailFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateDetailFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the fragment's view fields.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
