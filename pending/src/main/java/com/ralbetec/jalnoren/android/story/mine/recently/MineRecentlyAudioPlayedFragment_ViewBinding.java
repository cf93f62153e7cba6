/*
 * Connects the fragment's three annotated view fields to views in the inflated layout and clears
 * them again. The constructor looks up each view by id in source and keeps the fragment, so that
 * unbind can later null those same fields.
 */
package com.ralbetec.jalnoren.android.story.mine.recently;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class MineRecentlyAudioPlayedFragment_ViewBinding implements Unbinder {
  private MineRecentlyAudioPlayedFragment target;

  @UiThread
  public MineRecentlyAudioPlayedFragment_ViewBinding(MineRecentlyAudioPlayedFragment target,
      View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type, and the quoted
    // field name identifies which field failed.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecentlyAudioPlayedFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the fragment holding no views after unbinding.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
