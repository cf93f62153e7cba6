/*
 * Binds the three views of WeeklyRankingFragment and clears them again. The constructor looks up
 * each view by id in the given root and assigns it to the fragment's field. unbind nulls those
 * fields and can succeed only once.
 */
package com.ralbetec.jalnoren.android.story.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class WeeklyRankingFragment_ViewBinding implements Unbinder {
  private WeeklyRankingFragment target;

  @UiThread
  public WeeklyRankingFragment_ViewBinding(WeeklyRankingFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type; the quoted field
    // description names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyRankingFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
