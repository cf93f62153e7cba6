/*
 * Binds the download fragment's five view fields from an inflated layout and clears them again on
 * unbind.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.picbook.R;

public class MinePicBookDownloadFragment_ViewBinding implements Unbinder {
  private MinePicBookDownloadFragment target;

  @UiThread
  public MinePicBookDownloadFragment_ViewBinding(MinePicBookDownloadFragment target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view has
    // another type, naming the field in the message.
    target.pbMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_pb_memory, "field 'pbMemory'", ProgressBar.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_tv_memory, "field 'tvMemory'", TextView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'",
        LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePicBookDownloadFragment target = this.target;
    // The target is nulled right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's null checks, such as the one in updateMemoryInfo,
    // skip their work.
    target.pbMemory = null;
    target.tvMemory = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
