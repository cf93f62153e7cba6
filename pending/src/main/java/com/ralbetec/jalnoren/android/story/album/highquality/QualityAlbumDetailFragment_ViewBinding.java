/*
 * Connects the album-detail fragment to its layout. The constructor finds eighteen views by id and
 * assigns them to the fragment's fields. On seven of them it installs debounced click listeners
 * that call no-argument handlers on the fragment. Each clickable view is also kept in a private
 * field of this binding, which lets unbind() detach exactly those listeners after nulling the
 * fragment's fields. The constructor runs on the UI thread once per inflated view, and unbind()
 * may run only once because a second call throws.
 */
package com.ralbetec.jalnoren.android.story.album.highquality;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;

public class QualityAlbumDetailFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared in unbind(); null here means the bindings were already
   * released.
   */
  private QualityAlbumDetailFragment target;

  /**
   * Each of these seven views holds a listener that captures the fragment, so they stay referenced
   * until unbind() removes the listeners.
   */
  private View shareView;

  private View toolbarLikeView;

  private View albumLikeView;

  private View playAllView;

  private View downloadView;

  private View sortView;

  private View answerEntranceView;

  @UiThread
  public QualityAlbumDetailFragment_ViewBinding(final QualityAlbumDetailFragment target, View source) {
    this.target = target;

    // toolbar_v_top, detail_cl_content_control and v_divider are bound as plain View with no cast;
    // the other lookups cast to the declared type and fail if the view in the layout has a
    // different class.
    target.toolbar_v_top = Utils.findRequiredView(source, R.id.common_title_bar_top, "field 'toolbar_v_top'");
    target.toolbar_tv_left = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_left, "field 'toolbar_tv_left'", TextView.class);
    // view is reused as scratch for every lookup that also needs a listener: it is found once,
    // cast into the fragment field and stored in the matching binding field.
    View view;
    view = Utils.findRequiredView(source, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right' and method 'onClickAlbumShareImg'");
    target.toolbar_tv_right = Utils.castView(view, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right'", TextView.class);
    shareView = view;
    // The clicked view argument is ignored here and in every other handler in this class, because
    // each fragment handler takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumShareImg();
      }
    });
    // The secondary toolbar text and the in-page collection text call separate like handlers,
    // onClickToolbarAlbumLikeImg and onClickAlbumLikeImg.
    view = Utils.findRequiredView(source, R.id.common_main_toolbar_tv_right_secondary, "field 'toolbar_tv_right_secondary' and method 'onClickToolbarAlbumLikeImg'");
    target.toolbar_tv_right_secondary = Utils.castView(view, R.id.common_main_toolbar_tv_right_secondary, "field 'toolbar_tv_right_secondary'", TextView.class);
    toolbarLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarAlbumLikeImg();
      }
    });
    target.toolbar_tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'toolbar_tv_title'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.story_album_detail_apl_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.detail_tv_name = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_name, "field 'detail_tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_collection, "field 'detail_tv_collection' and method 'onClickAlbumLikeImg'");
    target.detail_tv_collection = Utils.castView(view, R.id.story_album_detail_tv_collection, "field 'detail_tv_collection'", TextView.class);
    albumLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumLikeImg();
      }
    });
    // detail_tv_share gets no listener; sharing is wired only through the toolbar's right text
    // above.
    target.detail_tv_share = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_share, "field 'detail_tv_share'", TextView.class);
    target.detail_tabLayout = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tabLayout, "field 'detail_tabLayout'", CustomIndicatorTabLayout.class);
    target.detail_cl_content_control = Utils.findRequiredView(source, R.id.story_album_detail_cl_content_control, "field 'detail_cl_content_control'");
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_play_all, "field 'detail_tv_play_all' and method 'onClickPlayAllImg'");
    target.detail_tv_play_all = Utils.castView(view, R.id.story_album_detail_tv_play_all, "field 'detail_tv_play_all'", TextView.class);
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayAllImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_download, "field 'detail_tv_download' and method 'onClickDownloadAllImg'");
    target.detail_tv_download = Utils.castView(view, R.id.story_album_detail_tv_download, "field 'detail_tv_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadAllImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_sort, "field 'detail_tv_sort' and method 'onClickSortImg'");
    target.detail_tv_sort = Utils.castView(view, R.id.story_album_detail_tv_sort, "field 'detail_tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortImg();
      }
    });
    target.v_divider = Utils.findRequiredView(source, R.id.story_album_detail_v_divider, "field 'v_divider'");
    target.detail_viewpager = Utils.findRequiredViewAsType(source, R.id.story_album_detail_viewpager, "field 'detail_viewpager'", ViewPager.class);
    // The answer-entrance image is the only ImageView that receives a click handler; ivPaidIcon
    // below is bound without one.
    view = Utils.findRequiredView(source, R.id.story_answer_entrance_iv, "field 'ivAnswerEntrance' and method 'onClickAnswerEntrance'");
    target.ivAnswerEntrance = Utils.castView(view, R.id.story_answer_entrance_iv, "field 'ivAnswerEntrance'", ImageView.class);
    answerEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnswerEntrance();
      }
    });
    target.ivPaidIcon = Utils.findRequiredViewAsType(source, R.id.listen_album_detail_toolbar_iv_paid, "field 'ivPaidIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityAlbumDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any field, so a repeated unbind() fails at the check above rather than
    // running on released state.
    this.target = null;

    // All eighteen fields set in the constructor are nulled, so the fragment no longer references
    // the inflated views.
    target.toolbar_v_top = null;
    target.toolbar_tv_left = null;
    target.toolbar_tv_right = null;
    target.toolbar_tv_right_secondary = null;
    target.toolbar_tv_title = null;
    target.appBarLayout = null;
    target.detail_tv_name = null;
    target.detail_tv_collection = null;
    target.detail_tv_share = null;
    target.detail_tabLayout = null;
    target.detail_cl_content_control = null;
    target.detail_tv_play_all = null;
    target.detail_tv_download = null;
    target.detail_tv_sort = null;
    target.v_divider = null;
    target.detail_viewpager = null;
    target.ivAnswerEntrance = null;
    target.ivPaidIcon = null;

    // Listeners are removed after the fields are nulled; each removal uses the stored view, which
    // is non-null as long as the constructor completed.
    shareView.setOnClickListener(null);
    shareView = null;
    toolbarLikeView.setOnClickListener(null);
    toolbarLikeView = null;
    albumLikeView.setOnClickListener(null);
    albumLikeView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    answerEntranceView.setOnClickListener(null);
    answerEntranceView = null;
  }
}
