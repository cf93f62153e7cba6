/*
 * Shows the user's recently played items in a refreshable, editable list. requestData asks the
 * presenter to load the records, and the presenter sends them back through showRecentList. That
 * method fills the list, appends a bottom row and shows the toolbar edit button only when there
 * are items. Tapping an item outside edit mode looks up the album's latest played audio in the
 * background. It then plays that audio, unless a pre-listen or buy popup takes over, or opens the
 * album or radio page. Deletes go to the presenter, and onDeleteResult refreshes the selection and
 * announces the change on the event bus.
 */
package com.ralbetec.jalnoren.android.story.mine.recently;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.album.v2.AudioPlayHelperKt;
import com.ralbetec.jalnoren.android.story.mine.BaseEditableActivity;
import com.ralbetec.jalnoren.android.story.mine.BaseEditableFragment;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRecentlyPlayedContract;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRecentlyPlayedPresenter;
import com.ralbetec.jalnoren.base.bean.ContentType;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.base.widget.NetworkTipsKt;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.listen.R;

import app.albumcache.PlayRecordHelper;
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent;
import app.eventbus.EventBusHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MineRecentlyAlbumPlayedFragment extends
    BaseEditableFragment<MineRecentlyPlayedContract.Presenter, MineRecentlyPlayedContract.View> implements
    MineRecentlyPlayedContract.View {

  /**
   * These three views stay null until initView looks them up; the create* methods then hand them
   * to the base class.
   */
  SmartRefreshLayout refreshLayout11;
  RecyclerView recyclerView11;
  LoadingMoreFooterView footerView;


  /**
   * Handles the latest played audio of an album. For a radio album it first sets the album type to
   * 2. An audio with a positive id plays unless a popup takes over. Any other case opens the album
   * page.
   */
  private void onAudioInfoLoaded(boolean isRadio, AlbumInfo albumInfo,
      AudioInfo audioInfo) throws Exception {
    // The radio type is set before the popup checks, so they see the audio as a radio item.
    if (isRadio) {
      audioInfo.setAudioAlbumType(2);
    }
    // An id of zero or less is not played; the album page opens instead.
    if (audioInfo.getId() > 0) {
      // Each popup helper returns true when it shows a popup, and then this method stops without
      // starting playback.
      if (AudioPlayHelperKt.tryShowPreListenPopup(requireContext(), audioInfo, "我的-最近播放", true)) {
        return;
      }
      if (AudioPlayHelperKt.tryShowBuyPopup(requireContext(), audioInfo, "我的-最近播放", true)) {
        return;
      }
      // The audio is wrapped in a hybrid bean because playAudioWithCheck takes that type.
      AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
      bean.setAudioInfo(audioInfo);
      playAudioWithCheck(bean);
    } else {
      openAlbumDetail(albumInfo);
    }
  }

  /**
   * The throwable is not used; when the lookup fails, radio albums open their radio station and
   * other albums open the album page.
   */
  private void onAlbumInfoLoadError(boolean isRadio, AlbumInfo albumInfo,
      Throwable throwable) throws Exception {
    if (isRadio) {
      AudioPlayHelper.AudioRouter.openRadioStationByAlbum(albumInfo.getId());
    } else {
      openAlbumDetail(albumInfo);
    }

  }


  @Override
  protected void removeCheckedItems() {
    // The base class removes the checked rows first, which can leave type-83 rows with nothing
    // after them.
    super.removeCheckedItems();
    // 移除位于末尾或后面不接类型 81 条目的类型 83 条目
    List<Integer> removePositions = new ArrayList<>();
    // Example: the view types [83,81,83,83,81,83] collect positions 2 (followed by an 83) and 5
    // (last); position 3 stays because an 81 follows it.
    for (int position = 0; position < adapter.getItemCount(); position++) {
      if (adapter.getItemViewType(position) != 83) {
        continue;
      }
      if (position == adapter.getItemCount() - 1) {
        removePositions.add(position);
      } else {
        if (adapter.getItemViewType(position + 1) != 81) {
          removePositions.add(position);
        }
      }
    }
    // Removal runs from the highest position down, so each removal leaves the indices still
    // waiting to be removed unchanged.
    for (int i = removePositions.size() - 1; i >= 0; i--) {
      adapter.remove(removePositions.get(i));
    }
  }

  @Override
  public void showRecentList(List<AlbumAudioHybridBean> list) {
    // items is read after onListLoaded has stored the new list, so an empty load shows the empty
    // view and a non-empty load gets the bottom row.
    onListLoaded(list);
    if (items.size() == 0) {
      showEmptyView6();
    } else {
      addBottomItem("", true);
    }

    // The toolbar button only exists when the host is a BaseEditableActivity; any other host is
    // left unchanged.
    if (getActivity() instanceof BaseEditableActivity) {
      //有数据时才显示右上角编辑功能
      ((BaseEditableActivity) getActivity()).getToolbarRightView().setVisibility(items.size() > 0 ? View.VISIBLE: View.INVISIBLE);
    }
  }


  @SuppressLint("CheckResult")
  @Override
  public boolean canPlayItem(int position) {
    // In edit mode a tap only flips that row's check, and nothing plays.
    if (isEditMode()) {
      toggleItemCheck(position);
      return false;
    }

    // reportNetworkUnavailable returns true when there is no network; the tap is then refused.
    if (NetworkTipsKt.reportNetworkUnavailable(requireActivity())) {
      return false;
    }

    // A row without album info returns true and is left to the caller's own playback.
    AlbumInfo initialAlbum = items.get(position).getAlbumInfo();
    if (initialAlbum == null) {
      return true;
    }

    // isRadio is worked out before the async call, so both callbacks use the same value.
    final boolean isRadio = ContentType.isRadio(initialAlbum.getClientTag());
    // The lookup result arrives later, so this method returns false; the callbacks then decide
    // between playing and opening a page. The subscription is not stored.
    PlayRecordHelper.observeLatestAudioOfAlbum(initialAlbum.getId())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(audioInfo ->
            onAudioInfoLoaded(isRadio, initialAlbum, audioInfo), throwable ->
            onAlbumInfoLoadError(isRadio, initialAlbum, throwable));
    return false;
  }

  @Override
  public void onDeleteResult(boolean result) {
    // AudioRecordChangedEvent is posted only on success, after the selection is refreshed.
    if (result) {
      refreshSelection();
      ToastUtils.show(activity, "删除成功");
      EventBusHelper.post(new AudioRecordChangedEvent());
    } else {
      showDeleteFailed();
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    // The ids come from the shared refresh-layout screen named by getLayoutId.
    refreshLayout11 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
    recyclerView11 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
    footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
  }


  @Override
  public void onResume() {
    super.onResume();
    // No reload happens while editing, so the list and its checks stay as they are.
    if (isEditMode()) {
      return;
    }
    // The page size is 20, and the second argument is true only when nothing has been loaded yet.
    reloadData(20, items.isEmpty());
  }

  @Override
  protected void bindEventListener() {
    super.bindEventListener();
  }

  private void openAlbumDetail(AlbumInfo albumInfo) {
    // The album page opens with both trailing arguments set to 0.
    AudioPlayHelper.AudioRouter.openAlbumPage(albumInfo.getId(), albumInfo.getName(), 0, 0);
  }

  @Override
  public void deleteItems(@NonNull List<Integer> fromPositions,
      @NonNull List<? extends AlbumAudioHybridBean> items) {
    // fromPositions is not used; the presenter gets the beans and reports back through
    // onDeleteResult.
    presenter.removeRecords(items);
  }

  @Override
  public void showEmptyView6() {
    showEmptyState("没有播放记录哦", R.drawable.story_empty_recently);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.story_common_refresh_layout_fragment_no_toolbar;
  }

  @Override
  protected boolean isSmoothScrollEnabled() {
    return false;
  }

  @Override
  public RecyclerView createRecyclerView() {
    return recyclerView11;
  }

  @Override
  public LoadingMoreFooterView createFooter() {
    return footerView;
  }

  @Override
  public SmartRefreshLayout createRefreshLayout() {
    return refreshLayout11;
  }

  @Override
  protected void onAllSelected() {
    // Selecting everything shows an empty list, which brings up the empty view and hides the edit
    // button.
    showRecentList(new ArrayList<>());
  }


  @Override
  public void loadData() {

  }

  @Override
  public void requestData(int pageIndex, int pageSize, boolean isRefresh) {
    // pageIndex and pageSize are not used; the presenter loads the recent records and is told only
    // whether this is a refresh.
    presenter.loadRecentPlays(isRefresh);
  }

  @Override
  protected boolean isLazyLoad() {
    return false;
  }

  @Override
  protected MineRecentlyPlayedContract.Presenter createPresenter() {
    return new MineRecentlyPlayedPresenter();
  }

  @Override
  protected boolean isSelectAllEnabled() {
    return false;
  }

  @Override
  protected String getBelongPage() {
    return "我的-最近播放";
  }

  @Override
  protected String getSource() {
    return "ByAlbumID";
  }

  @Override
  protected long getAlbumId() {
    // The album id is 0, so this list is not tied to any one album.
    return 0;
  }
}
