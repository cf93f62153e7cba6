/*
 * Shows the list of downloaded picture-book audio with a storage bar, loading every record from
 * the presenter in one call and then closing paging. showRecords rebuilds the list and the set of
 * downloaded ids, and download and book-change events on the main thread trigger reloads. Deleting
 * asks for confirmation and removes the row locally. It then runs the presenter's deleteAudio on a
 * new thread with an 800 ms delay before refreshing the storage text and reloading. The bar shows
 * the used share of external storage, and the used size is recomputed from the items' download
 * info.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download;

import io.reactivex.Observable;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.picbook.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.event.PicBookChangedEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp.MinePicBookDownloadConstract;
import com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp.MinePicBookDownloadPresenter;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import com.ralbetec.jalnoren.base.manager.PermissionDialog;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import app.keys.StorageUtils;
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener;
import com.ralbetec.jalnoren.story.picbook.R;
import com.ralbetec.jalnoren.story.picbook.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePicBookDownloadFragment extends BaseStoryPagingFragment<MinePicBookDownloadConstract.Presenter, MinePicBookDownloadConstract.DownloadView> implements
    MinePicBookDownloadConstract.DownloadView {

  @BindView(R2.id.story_mine_download_pb_memory)
  ProgressBar pbMemory;
  @BindView(R2.id.story_mine_download_tv_memory)
  TextView tvMemory;
  @BindView(R2.id.story_common_refresh_layout_fragment_refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R2.id.story_common_refresh_layout_fragment_recyclerView)
  RecyclerView recyclerView;
  @BindView(R2.id.story_common_refresh_layout_fragment_recyclerView_footer)
  LoadingMoreFooterView recyclerViewFooter;

  /**
   * Ids of the audio rows from the last showRecords. A download event whose id is not in this list
   * triggers a reload.
   */
  private List<String> downloadedIds = new ArrayList<>();
  /**
   * Bytes taken by downloads; finishNoMoreData recomputes this value whenever the storage text is
   * refreshed.
   */
  private long downloadedSize = 0;

  @Override
  protected IPresenter initPresenter() {

    // The presenter comes from initAdapter, which a subclass can override.
    return initAdapter();
  }

  protected MinePicBookDownloadConstract.Presenter initAdapter() {

    return new MinePicBookDownloadPresenter();
  }

  @Override
  protected int getLayoutId() {

    return R.layout.picbook_mine_download_fragment;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {

  }

  @Override
  protected boolean isLazyLoad() {

    return false;
  }

  @Override
  public void onResume() {

    super.onResume();
  }

  @Override
  public void onDestroyView() {

    super.onDestroyView();
    // adapter can be null here; when it is present, its registrations are removed along with the
    // view.
    if (adapter != null) {
      adapter.unregisterAll();
    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  @Override
  public SmartRefreshLayout getRefreshLayout() {
    // Pull-to-refresh is switched off on every call, so the list only reloads through loadRecords.
    refreshLayout.setEnableRefresh(false);
    return refreshLayout;
  }

  @Override
  public RecyclerView getRecyclerView() {

    return recyclerView;
  }

  @Override
  public LoadingMoreFooterView getLoadingMoreFooter() {

    return recyclerViewFooter;
  }

  @Override
  public void onBeforeItemClick(int position) {

    // Only cells with audio info are checked, and a click on a finished download is tracked as a
    // play.
    PicBookAudioInfo audioInfo = items.get(position).getPicBookAudioInfo();
    if (audioInfo != null) {
      DownloadInfo info = DownloadManager.getInstance()
          .getDownloadInfoByAudioId("" + audioInfo.getAudioID());
      if (info != null && info.getState() == DownloadState.FINISHED) {
        //点击已下载的绘本播放
        PicBookTracker.EventTracker.onEvent("绘本tab—点击绘本播放");
      }
    }
  }

  @Override
  public void loadPage(int page, int pageSize, boolean showLoading) {

    // page and pageSize are ignored because loadRecords returns the whole list.
    mPresenter.loadRecords(showLoading);
  }

  @Override
  protected void bindEventListener() {

    super.bindEventListener();
  }

  @Override
  public void loadData() {


    mPresenter.loadRecords(true);
  }

  @Override
  public void showRecords(List<AlbumAudioPicBookHybridBean> items, long downloadedSize) {

    onDataLoaded(items);
    // downloadedIds is rebuilt from scratch, so rows removed since the last load drop out.
    this.downloadedIds.clear();
    int count = items.size();
    for (int i = 0; i < count; i++) {
      PicBookAudioInfo audioInfo = items.get(i).getPicBookAudioInfo();
      if (audioInfo != null) {
        this.downloadedIds.add("" + audioInfo.getId());
      }
    }
    // All records arrive in one call, so paging is closed right away.
    onNoMoreData();
    // The presenter's size is stored first, but updateMemoryInfo then recomputes it from the
    // items.
    this.downloadedSize = downloadedSize;
    updateMemoryInfo();
    // An empty list switches to the empty-state message.
    if (this.items.isEmpty()) {
      initRecyclerView();
    }
  }

  @Override
  public void initRecyclerView() {

    showEmptyState("尚未下载绘本，快去首页逛逛吧!", R.drawable.picbook_empty_download);
  }

  @Override
  public void onDeleteClick(final int position) {

    PicBookTracker.EventTracker.onEvent("删除绘本");
    PermissionDialog permissionDialog = new PermissionDialog(mActivity, "取消", "确认",
        "确认是否删除该绘本？", new PermissionDialogListener() {

      @Override
      public void onConfirm() {

        PicBookTracker.EventTracker.onEvent("删除绘本-确认");
        showLoadingDialog("正在删除...");
        // The row leaves items before the delete runs. The reload in onDeleted then refreshes the
        // list from the presenter.
        final AlbumAudioPicBookHybridBean bean = items.remove(position);
        // deleteAudio runs inside map on a new thread. The 800 ms delay keeps the loading dialog
        // up before onDeleted runs on the main thread.
        Observable.just(1)
            .map(p -> {
                  mPresenter
                      .deleteAudio(bean.getPicBookAudioInfo());
                  return true;
                }
            )
            .delay(800, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDeleted);
      }

      private void onDeleted(Boolean aBoolean) throws Exception {
        updateMemoryInfo();
        mPresenter.loadRecords(false);
        hideLoadingDialog();
      }

      @Override
      public void onCancel() {
      }
    }, true, true, false, false, 0.9f);
    permissionDialog.show();
  }

  /**
   * 监听下载事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DownloadEvent event) {
    // Only audio downloads whose content URL contains "audioType" are handled.
    if (null != event.downloadInfo && event.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO
        && event.downloadInfo.getAudioContentUrl().contains("audioType")) {
      String audioId = event.downloadInfo.getAudioId();
      // An id missing from the list means a new download, so the whole list is reloaded.
      if (downloadedIds.indexOf(audioId) == -1) {
        //不包含
        mPresenter.loadRecords(true);
      }
      if (event.downloadInfo.getState() == DownloadState.FINISHED) {
        // A finished download adds its length, though updateMemoryInfo then recounts the size from
        // items.
        downloadedSize = downloadedSize + event.downloadInfo.getFileLength();
        updateMemoryInfo();
      }
    }
  }

  /**
   * 收到事件后重新加载列表
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PicBookChangedEvent event) {
    mPresenter.loadRecords(true);
  }

  /**
   * 刷新界面
   */
  private void updateMemoryInfo() {

    // Both views are null after the binding is cleared, so a late event skips the update.
    if (pbMemory != null && tvMemory != null) {
      long freeSpace = StorageUtils.getExternalAvailableBytes();
      long totalSpace = StorageUtils.getExternalTotalBytes();
      // Example: 32 GB free of 128 GB gives 25, so the bar shows 75 used. An unknown total of 0
      // shows 100.
      int percentage = totalSpace > 0 ? (int) (freeSpace * 100 / totalSpace) : 0;
      pbMemory.setProgress(100 - percentage);
      finishNoMoreData();
      // The count shown is one less than getItemCountExcludingFooters returns.
      String audioCount = "共" + (getItemCountExcludingFooters() - 1) + "本：";
      String downSize = audioCount + "已占用" + FileSizeFormatter
          .format(mActivity, downloadedSize);
      String free = downSize + " / 可用空间" + FileSizeFormatter
          .format(mActivity, freeSpace);
      new Formatter();
      tvMemory.setText(free);
    }
  }

  /**
   * Resets downloadedSize and sums the file lengths of download info attached to audio rows. With
   * one item or none, the size stays 0. An exception is printed and the partial sum is kept.
   */
  private void finishNoMoreData() {
    // 重新统计已下载大小
    try {
      downloadedSize = 0;
      if (items.size() > 1) {
        for (AlbumAudioPicBookHybridBean bookBean : items) {
          PicBookAudioInfo audioInfo = bookBean.getPicBookAudioInfo();
          if (audioInfo != null) {
            DownloadInfo downloadInfo = audioInfo.getDownloadInfo();
            if (downloadInfo != null) {
              downloadedSize = downloadedSize + downloadInfo.getFileLength();
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
