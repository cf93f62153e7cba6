/*
 * Attaches MineCollectionFragment's refresh layout, list and footer from an inflated layout and
 * detaches them again. The constructor looks up each view by id and casts it to the field's type;
 * if the layout lacks an id, it throws with the field name in the message. unbind sets the fields
 * to null and forgets the fragment so the views can be released.
 */
package com.ralbetec.jalnoren.story.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.R;

public class MineCollectionFragment_ViewBinding implements Unbinder {
  private MineCollectionFragment target;

  @UiThread
  public MineCollectionFragment_ViewBinding(MineCollectionFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any second unbind call hits the guard above and throws.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
