/*
 * Wires a RecommendFragment to its layout: the constructor finds four views by id, stores them in
 * the fragment's fields and attaches a debounced click listener on the tips view that calls
 * onClickHwTips, while unbind reverses all of this.
 */
package com.ralbetec.jalnoren.story.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Kept here so unbind can still detach the click listener after the fragment's rlHwTips field
   * has been cleared.
   */
  private View hwTipsView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recommend_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
    View view;
    // The tips view is found once and serves both as a field and as the click source, so its
    // description string names both.
    view = Utils.findRequiredView(source, R.id.story_recommend_rl_hw_tips, "field 'rlHwTips' and method 'onClickHwTips'");
    target.rlHwTips = Utils.castView(view, R.id.story_recommend_rl_hw_tips, "field 'rlHwTips'", RelativeLayout.class);
    hwTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHwTips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // Clearing target below makes a second unbind throw instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
    target.rlHwTips = null;

    hwTipsView.setOnClickListener(null);
    hwTipsView = null;
  }
}
