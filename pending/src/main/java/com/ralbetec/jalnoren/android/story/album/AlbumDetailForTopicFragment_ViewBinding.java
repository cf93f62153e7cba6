/*
 * Connects an AlbumDetailForTopicFragment to the views inside a given root view. The constructor
 * looks up each view by resource id and stores it in a field of the fragment. For seven of these
 * views it also installs a debouncing click listener that calls a no-argument method on the
 * fragment, and keeps the view here so unbind can detach that listener later. unbind clears the
 * fragment's view fields and these references, and may run only once per binding; a second call
 * throws IllegalStateException.
 */
package com.ralbetec.jalnoren.android.story.album;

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

public class AlbumDetailForTopicFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the binding as already
   * cleared.
   */
  private AlbumDetailForTopicFragment target;

  /**
   * Kept only so unbind can remove the share click listener; the same view is also stored in the
   * fragment's toolbar_tv_right. The six View fields below do the same job for their own
   * listeners.
   */
  private View toolbarRightView;

  private View toolbarRightSecondaryView;

  private View collectionView;

  private View playAllView;

  private View downloadView;

  private View sortView;

  private View answerEntranceView;

  /**
   * Must run on the UI thread. Every lookup is required: if a resource id is absent from source,
   * the ButterKnife helper throws IllegalStateException whose message includes the quoted field
   * description. A layout missing any one of these ids therefore cannot bind.
   */
  @UiThread
  public AlbumDetailForTopicFragment_ViewBinding(final AlbumDetailForTopicFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once as a plain View,
    // cast for the fragment field, then given its listener.
    View view;
    target.toolbar_v_top = Utils.findRequiredView(source, R.id.common_title_bar_top, "field 'toolbar_v_top'");
    target.toolbar_tv_left = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_left, "field 'toolbar_tv_left'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right' and method 'onClickAlbumShareImg'");
    // castView throws if the found view is not a TextView, and names the field in the message.
    target.toolbar_tv_right = Utils.castView(view, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right'", TextView.class);
    toolbarRightView = view;
    // DebouncingOnClickListener ignores a click that arrives before its previous click has been
    // reset, so rapid taps do not call the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumShareImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_main_toolbar_tv_right_secondary, "field 'toolbar_tv_right_secondary' and method 'onClickToolbarAlbumLikeImg'");
    target.toolbar_tv_right_secondary = Utils.castView(view, R.id.common_main_toolbar_tv_right_secondary, "field 'toolbar_tv_right_secondary'", TextView.class);
    toolbarRightSecondaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbarAlbumLikeImg();
      }
    });
    target.toolbar_tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'toolbar_tv_title'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.story_album_detail_apl_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.detail_tv_name = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_name, "field 'detail_tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_collection, "field 'detail_tv_collection' and method 'onClickAlbumLikeImg'");
    target.detail_tv_collection = Utils.castView(view, R.id.story_album_detail_tv_collection, "field 'detail_tv_collection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumLikeImg();
      }
    });
    // detail_tv_share gets no listener here, unlike the toolbar share view.
    target.detail_tv_share = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_share, "field 'detail_tv_share'", TextView.class);
    target.detail_tabLayout = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tabLayout, "field 'detail_tabLayout'", CustomIndicatorTabLayout.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.detail_cl_content_control = Utils.findRequiredView(source, R.id.story_album_detail_cl_content_control, "field 'detail_cl_content_control'");
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_play_all, "field 'detail_tv_play_all' and method 'onClickPlayAllImg'");
    target.detail_tv_play_all = Utils.castView(view, R.id.story_album_detail_tv_play_all, "field 'detail_tv_play_all'", TextView.class);
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayAllImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_download, "field 'detail_tv_download' and method 'onClickDownloadAllImg'");
    target.detail_tv_download = Utils.castView(view, R.id.story_album_detail_tv_download, "field 'detail_tv_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownloadAllImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_sort, "field 'detail_tv_sort' and method 'onClickSortImg'");
    target.detail_tv_sort = Utils.castView(view, R.id.story_album_detail_tv_sort, "field 'detail_tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSortImg();
      }
    });
    target.v_divider = Utils.findRequiredView(source, R.id.story_album_detail_v_divider, "field 'v_divider'");
    target.detail_viewpager = Utils.findRequiredViewAsType(source, R.id.story_album_detail_viewpager, "field 'detail_viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.story_answer_entrance_iv, "field 'ivAnswerEntrance' and method 'onClickAnswerEntrance'");
    target.ivAnswerEntrance = Utils.castView(view, R.id.story_answer_entrance_iv, "field 'ivAnswerEntrance'", ImageView.class);
    answerEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAnswerEntrance();
      }
    });
    target.ivPaidIcon = Utils.findRequiredViewAsType(source, R.id.listen_album_detail_toolbar_iv_paid, "field 'ivPaidIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the fragment fields can still be cleared
    // after the binding is marked as cleared.
    AlbumDetailForTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds references to the old view hierarchy.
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

    // Each stored view has its listener set to null before the reference is dropped, so a later
    // click no longer reaches the fragment.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    toolbarRightSecondaryView.setOnClickListener(null);
    toolbarRightSecondaryView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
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
