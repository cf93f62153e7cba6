/*
 * Fills the fragment's three view fields from the inflated layout, and clears them on unbind. Each
 * lookup is required and type-checked, so a missing id or a wrong view class fails in the
 * constructor rather than later on first use. unbind may run only once; a second call throws.
 */
package com.ralbetec.jalnoren.story.hicar.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.hicar.R;

public class AudioPlaylistFragment_ViewBinding implements Unbinder {
  private AudioPlaylistFragment target;

  @UiThread
  public AudioPlaylistFragment_ViewBinding(AudioPlaylistFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable after this.target is cleared, so its fields can
    // still be nulled.
    AudioPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes any later use of these views by the fragment fail instead of
    // reaching a detached view.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}
