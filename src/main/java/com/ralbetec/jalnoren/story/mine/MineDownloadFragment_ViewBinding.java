/*
 * Attaches MineDownloadFragment's storage bar, summary text, refresh layout, list and footer from
 * an inflated layout, and routes clicks on the manager text to onClickDownloadManagerImg. Each
 * lookup is required, so a missing id throws with the field or method name in the message. The
 * click goes through DebouncingOnClickListener, which drops clicks that arrive in quick
 * succession. unbind clears the fields, detaches the click listener and forgets the fragment; a
 * second call throws.
 */
package com.ralbetec.jalnoren.story.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.R;

public class MineDownloadFragment_ViewBinding implements Unbinder {
  private MineDownloadFragment target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  private View managerView;

  @UiThread
  public MineDownloadFragment_ViewBinding(final MineDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.pbMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_pb_memory, "field 'pbMemory'", ProgressBar.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_tv_memory, "field 'tvMemory'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
    view = Utils.findRequiredView(source, R.id.story_mine_download_tv_manager, "method 'onClickDownloadManagerImg'");
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownloadManagerImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbMemory = null;
    target.tvMemory = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;

    // The listener holds the fragment as target, so removing it stops the clicked view from
    // keeping the fragment reachable.
    managerView.setOnClickListener(null);
    managerView = null;
  }
}
