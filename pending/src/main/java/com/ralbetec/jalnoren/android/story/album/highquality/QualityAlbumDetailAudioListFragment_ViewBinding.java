/*
 * Binds the audio-list fragment's views from an inflated layout. The constructor looks up five
 * views by id, writes them into the fragment's fields and attaches a debounced click handler to
 * the last-played text. unbind() reverses both steps. The binding keeps the fragment and the
 * clickable view in its own fields so unbind() can release them, and unbind() may be called only
 * once.
 */
package com.ralbetec.jalnoren.android.story.album.highquality;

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
 * <pre>
 * desc   : 音频列表
 * </pre>
 */
public class QualityAlbumDetailAudioListFragment_ViewBinding implements Unbinder {
  private QualityAlbumDetailAudioListFragment target;

  /**
   * Kept only so unbind() can detach the click listener; it is the same view object that is cast
   * into tvLastPlayedAudio.
   */
  private View lastPlayedAudioView;

  @UiThread
  public QualityAlbumDetailAudioListFragment_ViewBinding(final QualityAlbumDetailAudioListFragment target,
                                                         View source) {
    this.target = target;

    target.clLastPlayedAudioContainer = Utils.findRequiredViewAsType(source, R.id.listen_album_detail_cl_last_played_audio_container, "field 'clLastPlayedAudioContainer'", ConstraintLayout.class);
    View view;
    // findRequiredView throws with this description in its message if the id is absent, so the
    // layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.listen_album_detail_tv_last_played_audio, "field 'tvLastPlayedAudio' and method 'onClickLastPlayedAudio'");
    target.tvLastPlayedAudio = Utils.castView(view, R.id.listen_album_detail_tv_last_played_audio, "field 'tvLastPlayedAudio'", TextView.class);
    lastPlayedAudioView = view;
    // A repeat click that arrives before the debouncing listener re-arms is dropped; the clicked
    // view is passed through to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLastPlayedAudio(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityAlbumDetailAudioListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second call hits the check above and throws
    // instead of touching views that were already released.
    this.target = null;

    target.clLastPlayedAudioContainer = null;
    target.tvLastPlayedAudio = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;

    lastPlayedAudioView.setOnClickListener(null);
    lastPlayedAudioView = null;
  }
}
