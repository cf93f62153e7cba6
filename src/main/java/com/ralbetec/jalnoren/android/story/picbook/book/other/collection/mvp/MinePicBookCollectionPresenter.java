/*
 * Builds the mixed album and single-book list of a user's collection and pushes it to the view.
 * Loading audio page 0 starts a zipped request for the first album page and the first audio page.
 * buildCollection merges the two into headers, a separator and three-column rows. When there are
 * more than six album cells and some audio, the surplus is held in albumOverflow and served by the
 * next loadAlbumPage call without a request. Later pages are fetched one at a time, and a removal
 * posts a delete request before the view is told.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.collection.mvp;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumPageServerBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioPageServerBean;
import com.ralbetec.jalnoren.android.story.picbook.book.other.DownloadedBookRepository;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MinePicBookCollectionPresenter extends
    BasePresenter<MinePicBookCollectionConstract.View> implements
    MinePicBookCollectionConstract.Presenter {

  private DownloadedBookRepository repository;
  private boolean refreshing;

  public MinePicBookCollectionPresenter() {
    this.pendingItems = new ArrayList<>();
    this.refreshing = false;
    repository = new DownloadedBookRepository();
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  /**
   * Holds album cells cut from the first page by buildCollection. It is non-null only until
   * loadAlbumPage consumes it or the next buildCollection clears it.
   */
  private List<AlbumAudioPicBookHybridBean> albumOverflow;

  /**
   * Clears and nulls albumOverflow, so the next loadAlbumPage goes to the repository.
   */
  private void clearOverflow() {
    if (albumOverflow != null) {
      albumOverflow.clear();
      albumOverflow = null;
    }
  }


  private List<AlbumAudioPicBookHybridBean> pendingItems;
  /**
   * Header row of the single-book section, replaced on each buildCollection.
   */
  private AlbumAudioPicBookHybridBean audioHeader;

  @Override
  public void loadAudioPage(final int page, final boolean robot) {
    // With robot true, the full-page loading, content and error views are used; otherwise errors
    // go through showErr.
    if (robot) {
      getView().showLoadingView();
    }
    if (page == 0) {// 第一页时需要同时获取专辑绘本的第一页, 主要用专辑是否需要排列到上方
      loadCollection();
    } else {
      // Pages after the first come straight from the repository; page 0 is loaded together with
      // albums in loadCollection.
      subscribe(repository.getAudioPage(page), new ResponseCallback<PicBookAudioPageServerBean>() {
        @Override
        public void onError(NetworkError error) {
          if (robot) {
            getView().showErrorView();
          } else {
            getView().showErr(error);
          }
          getView().showItems(null);
        }

        @Override
        public void onSuccess(ResponseWrapper<PicBookAudioPageServerBean> responseBean) {
          if (robot) {
            getView().showContentView();
          }
          getView().showItems(MinePicBookCollectionPresenter.this
              .toAudioItems(responseBean.data.getItems()));
          // A page with fewer than 20 raw entries is taken as the last. For example, 14 items
          // shows the no-more state, while exactly 20 leaves paging open.
          if (responseBean.getData().getItems().size() < 20) {
            getView().showNoMore();
          }
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  @Override
  public void loadAlbumPage(int page) {
    // albumOverflow is consumed at most once. It is passed with robot true, then clearOverflow
    // nulls the field so later calls fetch from the repository.
    if (albumOverflow != null) {
      getView().showAlbumPage(albumOverflow.subList(0, albumOverflow.size()), true);
      clearOverflow();
    } else {
      subscribe(repository.getAlbumPage(page), new ResponseCallback<PicBookAlbumPageServerBean>() {
        @Override
        public void onError(NetworkError error) {
          getView().showErr(error);
          getView().showItems(null);
        }

        @Override
        public void onSuccess(ResponseWrapper<PicBookAlbumPageServerBean> responseBean) {
          List<AlbumAudioPicBookHybridBean> albumData = toAlbumItems(
              responseBean.data.getItems());
          // Exactly 10 albums returned is read as a full page, so a type 29 "more" cell is
          // appended; 9 or fewer adds none. The check uses the raw server list, not albumData,
          // which also holds padding cells.
          if ((responseBean.getData().getItems().size() == 10)) {
            AlbumAudioPicBookHybridBean albumMore = new AlbumAudioPicBookHybridBean();
            albumMore.setItemType(29);
            albumData.add(albumMore);
          }

          getView().showAlbumPage(albumData, false);
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  /**
   * 首页
   */
  private void loadCollection() {

    // Both first pages are requested in parallel on io threads. zip waits for both, and
    // buildCollection merges them off the main thread. The result, or an error from either
    // request, is delivered on the main thread.
    Observable
        .zip(repository.getAlbumPage(0)
                .subscribeOn(Schedulers.io()),
            repository.getAudioPage(0)
                .subscribeOn(Schedulers.io()),
            (albumResponse, audioResponse) -> buildCollection(albumResponse, audioResponse))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showCollection, this::showError);
  }

  private List buildCollection(ResponseWrapper<PicBookAlbumPageServerBean> albumResponse,
      ResponseWrapper<PicBookAudioPageServerBean> audioResponse) throws Exception {

    List dataList = new ArrayList<>();
    List<AlbumAudioPicBookHybridBean> albumData = new ArrayList<>();
    clearOverflow();
    if (albumResponse != null && albumResponse.getData() != null
        && albumResponse.getData().getItems() != null
        && albumResponse.getData().getItems()
        .size() > 0) {
      albumData = toAlbumItems(albumResponse.getData().getItems());
    }
    List<AlbumAudioPicBookHybridBean> audioData = new ArrayList<>();
    if (audioResponse != null && audioResponse.getData() != null
        && audioResponse.getData().getItems() != null
        && audioResponse.getData().getItems()
        .size() > 0) {
      audioData = toAudioItems(audioResponse.getData().getItems());
    }

    // These are counts of converted cells with padding included, so 8 albums give 9 cells.
    int albumClusterCount = albumData.size();
    int audioClusterCount = audioData.size();
    // 专辑多于6个且有单本绘本时, 只先显示前6个专辑, 其余留待加载更多时显示
    if (albumClusterCount > 6 && audioClusterCount > 0) {
      // albumOverflow is taken from albumData before albumData is narrowed to the first six.
      albumOverflow = albumData.subList(6, albumClusterCount);
      albumData = albumData.subList(0, 6);
    }

    // 添加专辑分类
    if (albumClusterCount > 0) { // 有专辑才有头部
      AlbumAudioPicBookHybridBean albumHeader = new AlbumAudioPicBookHybridBean();
      albumHeader.setItemType(10);
      // The title shows the server's total count, not the number of cells returned.
      albumHeader
          .setTitle("我订阅的专辑(" + albumResponse.getData().getCount() + ")");
      dataList.add(albumHeader);
    }

    if (albumClusterCount > 0) {// 专辑数量大于0
      dataList.addAll(albumData);
      // When albums were cut, a type 29 "more" cell follows the first six.
      if (albumOverflow != null) {
        AlbumAudioPicBookHybridBean albumMore = new AlbumAudioPicBookHybridBean();
        albumMore.setItemType(29);
        dataList.add(albumMore);

        // If the server reports more albums than it returned, the overflow list also ends with a
        // type 29 cell.
        if (albumResponse.getData().getCount() > albumResponse.getData().getItems().size()) {
          AlbumAudioPicBookHybridBean albumMoreForOverflow = new AlbumAudioPicBookHybridBean();
          albumMoreForOverflow.setItemType(29);
          albumOverflow.add(albumMoreForOverflow);
        }
      }
    }

    // 有专辑和单本绘本时
    if (albumClusterCount > 0 && audioClusterCount > 0) {
      // 添加分隔section
      AlbumAudioPicBookHybridBean separator = new AlbumAudioPicBookHybridBean();
      separator.setItemType(20);
      dataList.add(separator);
      // Example: header, six albums, the "more" cell and the separator give 9, the index where the
      // audio header will sit.
      getView().onSectionAdded(dataList.size());
    }

    // 单本绘本
    if (audioClusterCount > 0) {
      audioHeader = new AlbumAudioPicBookHybridBean();
      audioHeader.setItemType(30);
      audioHeader
          .setTitle("我喜欢的绘本(" + audioResponse.getData().getCount() + ")");
      dataList.add(audioHeader);
      dataList.addAll(audioData);
    }
    return dataList;
  }

  private void showCollection(List dataList) throws Exception {

    getView().showContentView();
    getView().showItems(dataList);
  }

  /**
   * The throwable is not inspected; any failure shows the error view and passes null items.
   */
  private void showError(Throwable throwable) throws Exception {

    getView().showErrorView();
    getView().showItems(null);
  }

  @Override
  public void removeFromCollection(final int position, AlbumAudioPicBookHybridBean item) {

    final String type;
    final long objectId;
    // A cell carrying audio info is removed as "media" by its audio id. Any other cell is removed
    // as "album" by its album id.
    if (item.getPicBookAudioInfo() != null) {
      type = "media";
      objectId = item.getPicBookAudioInfo().getId();
    } else {
      type = "album";
      objectId = item.getAlbumInfo().getId();
    }

    AlbumAudioCollectionReq request = new AlbumAudioCollectionReq();
    request.setType(type);
    request.setSourceId(objectId);
    request.setOp("del");
    // The view drops the row only after the server confirms; on error only the error is shown.
    subscribe(repository.updateCollection(request), new ResponseCallback<JsonObject>() {
      @Override
      public void onError(NetworkError error) {

        getView().showErr(error);
      }

      @Override
      public void onSuccess(ResponseWrapper<JsonObject> responseBean) {

        getView().onItemRemoved(position);
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Converts albums into grid cells whose type 46, 47 or 48 marks the column in a row of three.
   * The last row is then padded with placeholder cells of type 91 and 92.
   */
  private List<AlbumAudioPicBookHybridBean> toAlbumItems(List<PicBookAlbumBean> albumBeans) {
    List<AlbumAudioPicBookHybridBean> albumData = new ArrayList<>();
    for (int i = 0; i < albumBeans.size(); i++) {
      AlbumAudioPicBookHybridBean bean = new AlbumAudioPicBookHybridBean();
      switch (i % 3) {
        case 0:
          bean.setItemType(46);
          break;
        case 1:
          bean.setItemType(47);
          break;
        case 2:
          bean.setItemType(48);
          break;
      }
      bean.setPicBookAlbumInfo(albumBeans.get(i));
      albumData.add(bean);
    }

    // Example: 7 albums gives 7 % 3 = 1, so 2 placeholders (91, 92) make 9 cells. 9 albums need
    // none.
    int lastAlbumEmpty =
        albumBeans.size() % 3 > 0 ? 3 - albumBeans.size() % 3 : 0;
    for (int j = 0; j < lastAlbumEmpty; j++) {
      //将空出的区域占位
      AlbumAudioPicBookHybridBean empty = new AlbumAudioPicBookHybridBean();
      if (j == 0) {
        empty.setItemType(91);
      } else if (j == 1) {
        empty.setItemType(92);
      }
      albumData.add(empty);
    }
    return albumData;
  }

  /**
   * Same layout as toAlbumItems but for audio, with column types 43, 44 and 45 and the same 91/92
   * padding.
   */
  private List<AlbumAudioPicBookHybridBean> toAudioItems(List<PicBookAudioInfo> audioInfos) {
    List<AlbumAudioPicBookHybridBean> audioData = new ArrayList<>();
    for (int i = 0; i < audioInfos.size(); i++) {
      AlbumAudioPicBookHybridBean bean = new AlbumAudioPicBookHybridBean();
      switch (i % 3) {
        case 0:
          bean.setItemType(43);
          break;
        case 1:
          bean.setItemType(44);
          break;
        case 2:
          bean.setItemType(45);
          break;
      }
      bean.setPicBookAudioInfo(audioInfos.get(i));
      audioData.add(bean);
    }
    int lastAudioEmpty =
        audioInfos.size() % 3 > 0 ? 3 - audioInfos.size() % 3 : 0;
    for (int j = 0; j < lastAudioEmpty; j++) {
      //将空出的区域占位
      AlbumAudioPicBookHybridBean empty = new AlbumAudioPicBookHybridBean();
      if (j == 0) {
        empty.setItemType(91);
      } else if (j == 1) {
        empty.setItemType(92);
      }
      audioData.add(empty);
    }

    return audioData;
  }
}
