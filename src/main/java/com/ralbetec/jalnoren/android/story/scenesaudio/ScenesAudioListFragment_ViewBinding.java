/*
 * Connects ScenesAudioListFragment's six view fields to views in its inflated layout. The
 * constructor looks each one up by id and casts it to the field's type, and unbind sets them all
 * back to null.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class ScenesAudioListFragment_ViewBinding implements Unbinder {
  private ScenesAudioListFragment target;

  @UiThread
  public ScenesAudioListFragment_ViewBinding(ScenesAudioListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the layout must contain all
    // six ids.
    target.toolbar_tv_left = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_left, "field 'toolbar_tv_left'", TextView.class);
    target.toolbar_tv_right = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right'", TextView.class);
    target.toolbar_tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'toolbar_tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    ScenesAudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_tv_left = null;
    target.toolbar_tv_right = null;
    target.toolbar_tv_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
