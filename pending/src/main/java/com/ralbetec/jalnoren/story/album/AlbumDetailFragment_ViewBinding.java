/*
 * Butter Knife view binding for AlbumDetailFragment: the constructor finds each required view in
 * the inflated layout by id, stores it in the matching fragment field, and attaches debounced
 * click listeners that call the fragment's five click methods. The five clickable views are also
 * kept in private fields here, because unbind clears the fragment's fields first and still needs
 * those views to detach their listeners. The constructor must run after the fragment's layout is
 * inflated. unbind may run only once per binding; a second call throws.
 */
package com.ralbetec.jalnoren.story.album;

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

import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;
import com.ralbetec.jalnoren.story.R;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, and that null is what makes a repeated unbind fail.
   */
  private AlbumDetailFragment target;

  /**
   * This and the four fields below hold the clickable views so unbind can remove their listeners
   * after the fragment's own fields are nulled.
   */
  private View collectionView;

  private View shareView;

  private View playAllView;

  private View downloadView;

  private View sortView;

  @UiThread
  public AlbumDetailFragment_ViewBinding(final AlbumDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same view object goes to the fragment field, the
    // private field and the listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is not in
    // the layout or the view is not of the given class.
    target.toolbar_tv_left = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_left, "field 'toolbar_tv_left'", TextView.class);
    target.toolbar_tv_right = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right'", TextView.class);
    target.toolbar_tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'toolbar_tv_title'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.story_album_detail_apl_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.detail_iv_img = Utils.findRequiredViewAsType(source, R.id.story_album_detail_iv_img, "field 'detail_iv_img'", ImageView.class);
    target.detail_tv_name = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_name, "field 'detail_tv_name'", TextView.class);
    target.detail_tv_subname = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_subname, "field 'detail_tv_subname'", TextView.class);
    target.detail_tv_update_tips = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_update_tips, "field 'detail_tv_update_tips'", TextView.class);
    target.detail_tv_played_count = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_played_count, "field 'detail_tv_played_count'", TextView.class);
    // Found as a plain View first and cast in a second step, so one lookup serves both the field
    // and the click handler; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_collection, "field 'detail_tv_collection' and method 'onClickAlbumLikeImg'");
    target.detail_tv_collection = Utils.castView(view, R.id.story_album_detail_tv_collection, "field 'detail_tv_collection'", TextView.class);
    collectionView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has been posted, so a fast double tap calls onClickAlbumLikeImg once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumLikeImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_share, "field 'detail_tv_share' and method 'onClickAlbumShareImg'");
    target.detail_tv_share = Utils.castView(view, R.id.story_album_detail_tv_share, "field 'detail_tv_share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumShareImg();
      }
    });
    target.detail_tabLayout = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tabLayout, "field 'detail_tabLayout'", CustomIndicatorTabLayout.class);
    // Bound as a plain View, with no cast, because the field only needs View methods.
    target.detail_cl_content_control = Utils.findRequiredView(source, R.id.story_album_detail_cl_content_control, "field 'detail_cl_content_control'");
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_play_all, "field 'detail_tv_play_all' and method 'onClickPlayAllImg'");
    target.detail_tv_play_all = Utils.castView(view, R.id.story_album_detail_tv_play_all, "field 'detail_tv_play_all'", TextView.class);
    playAllView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayAllImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_download, "field 'detail_tv_download' and method 'onClickDownloadAllImg'");
    target.detail_tv_download = Utils.castView(view, R.id.story_album_detail_tv_download, "field 'detail_tv_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownloadAllImg();
      }
    });
    // Sort button: same find, cast, keep and listen pattern as the collection, share, play-all and
    // download buttons above.
    view = Utils.findRequiredView(source, R.id.story_album_detail_tv_sort, "field 'detail_tv_sort' and method 'onClickSortImg'");
    target.detail_tv_sort = Utils.castView(view, R.id.story_album_detail_tv_sort, "field 'detail_tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSortImg();
      }
    });
    target.detail_viewpager = Utils.findRequiredViewAsType(source, R.id.story_album_detail_viewpager, "field 'detail_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are released.
    AlbumDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the destroyed view tree be garbage collected while the fragment object
    // itself lives on.
    target.toolbar_tv_left = null;
    target.toolbar_tv_right = null;
    target.toolbar_tv_title = null;
    target.appBarLayout = null;
    target.detail_iv_img = null;
    target.detail_tv_name = null;
    target.detail_tv_subname = null;
    target.detail_tv_update_tips = null;
    target.detail_tv_played_count = null;
    target.detail_tv_collection = null;
    target.detail_tv_share = null;
    target.detail_tabLayout = null;
    target.detail_cl_content_control = null;
    target.detail_tv_play_all = null;
    target.detail_tv_download = null;
    target.detail_tv_sort = null;
    target.detail_viewpager = null;

    // Listeners are removed through the kept views, since detail_tv_collection and the others were
    // already set to null above.
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
