/*
 * Attaches a MineAudioDownloadFragment's storage-usage progress bar and text, plus the shared
 * refresh layout, list and footer, to the views under a root view, and detaches them later. The
 * constructor looks up each id under source and stores the view on the fragment. Unbind releases
 * those same five fields, and it pairs one to one with construction.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class MineAudioDownloadFragment_ViewBinding implements Unbinder {
  private MineAudioDownloadFragment target;

  @UiThread
  public MineAudioDownloadFragment_ViewBinding(MineAudioDownloadFragment target, View source) {
    this.target = target;

    // The two memory ids belong to this screen, while the three below reuse the common
    // refresh-layout ids, so the view passed as source must contain both sets or the lookup
    // throws.
    target.pbMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_pb_memory, "field 'pbMemory'", ProgressBar.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_tv_memory, "field 'tvMemory'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAudioDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a repeated call hits the null check above.
    this.target = null;

    target.pbMemory = null;
    target.tvMemory = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
