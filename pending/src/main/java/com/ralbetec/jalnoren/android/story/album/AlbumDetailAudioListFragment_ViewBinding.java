/*
 * Wires AlbumDetailAudioListFragment's views from an inflated layout. The constructor looks up
 * five views by id, stores them in the fragment's fields and gives the last-played text a click
 * handler that calls onClickLastPlayedAudio. unbind nulls those fields and detaches that handler.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

/**
 * Binds views and the last-played click for AlbumDetailAudioListFragment. unbind may be called
 * once only.
 */
public class AlbumDetailAudioListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private AlbumDetailAudioListFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View lastPlayedAudioView;

  /**
   * Must run on the main thread with source as the fragment's root view. The lookups run in order,
   * so the first missing id throws and leaves the later fields unset.
   */
  @UiThread
  public AlbumDetailAudioListFragment_ViewBinding(final AlbumDetailAudioListFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of a different type.
    target.clLastPlayedAudioContainer = Utils.findRequiredViewAsType(source, R.id.listen_album_detail_cl_last_played_audio_container, "field 'clLastPlayedAudioContainer'", ConstraintLayout.class);
    // Found once as a plain View so the same reference can be cast into the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.listen_album_detail_tv_last_played_audio, "field 'tvLastPlayedAudio' and method 'onClickLastPlayedAudio'");
    target.tvLastPlayedAudio = Utils.castView(view, R.id.listen_album_detail_tv_last_played_audio, "field 'tvLastPlayedAudio'", TextView.class);
    lastPlayedAudioView = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLastPlayedAudio(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailAudioListFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to its old views.
    target.clLastPlayedAudioContainer = null;
    target.tvLastPlayedAudio = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;

    // Clearing the listener drops the view's reference back to the fragment.
    lastPlayedAudioView.setOnClickListener(null);
    lastPlayedAudioView = null;
  }
}
