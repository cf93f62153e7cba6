/*
 * Butter Knife binding that assigns the refresh layout, the list view and the footer to the three
 * AlbumListFragment fields, and clears them again on unbind.
 */
package com.ralbetec.jalnoren.story.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.R;

public class AlbumListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already released.
   */
  private AlbumListFragment target;

  @UiThread
  public AlbumListFragment_ViewBinding(AlbumListFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or the view is of
    // another class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed view tree be collected while the fragment stays
    // alive.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
