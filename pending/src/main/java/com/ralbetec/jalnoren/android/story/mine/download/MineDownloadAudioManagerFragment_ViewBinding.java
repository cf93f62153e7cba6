/*
 * Connects a MineDownloadAudioManagerFragment to its storage indicators, selection tips,
 * select-all and delete buttons, and shared list views, and sends the button clicks to the
 * fragment. The constructor finds each view under source and assigns it. It also keeps the two
 * buttons in this binding, so unbind can detach their listeners after nulling the fragment fields.
 * Unbind may run only once, because a second call finds target cleared and throws.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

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
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class MineDownloadAudioManagerFragment_ViewBinding implements Unbinder {
  private MineDownloadAudioManagerFragment target;

  /**
   * Held only so unbind can remove the click listeners, since the matching fragment fields are
   * nulled first.
   */
  private View selectAllView;
  private View deleteView;

  @UiThread
  public MineDownloadAudioManagerFragment_ViewBinding(final MineDownloadAudioManagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.pbMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_pb_memory, "field 'pbMemory'", ProgressBar.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_tv_memory, "field 'tvMemory'", TextView.class);
    target.tvSelectedTips = Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_tv_selected_tips, "field 'tvSelectedTips'", TextView.class);
    // findRequiredView is used here instead of findRequiredViewAsType because the raw View is
    // needed for both the listener and the saved handle; castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.story_mine_download_manager_tv_select_all, "field 'tvSelectedAll' and method 'onClickSelectAll'");
    target.tvSelectedAll = Utils.castView(view, R.id.story_mine_download_manager_tv_select_all, "field 'tvSelectedAll'", TextView.class);
    selectAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onClickSelectAll only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_mine_download_manager_tv_delete, "field 'tvDelete' and method 'onClickDeleteBtn'");
    target.tvDelete = Utils.castView(view, R.id.story_mine_download_manager_tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteBtn();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDownloadAudioManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbMemory = null;
    target.tvMemory = null;
    target.tvSelectedTips = null;
    target.tvSelectedAll = null;
    target.tvDelete = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target, after the fragment has been released.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
