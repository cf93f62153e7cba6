/*
 * Builds the collection screen's mixed album and audio list from paged server data, and deletes
 * single collected items. loadPage fetches a page through MineRepository. buildItems turns the
 * response into typed AlbumAudioHybridBean rows, and loadPage then tells the view which state to
 * show. deleteItem sends a delete request and reports the row position back on success. buildItems
 * also refills overflowAlbumBeans with the albums beyond the first three, and the view reads them
 * through getItems2.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridServerBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumInfos;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionPresenter extends BasePresenter<MineCollectionConstract.MineCollectionView> implements MineCollectionConstract.Presenter {
    /**
     * Albums past the third, taken from the latest page that carried an album block; buildItems
     * refills this list, and getItems2 returns the same instance.
     */
    private List<AlbumAudioHybridBean> overflowAlbumBeans = new ArrayList<>();
    private AlbumAudioHybridBean audioHeaderBean;
    private MineRepository repository = new MineRepository();

    @Override
    public void loadPage(final int pageIndex, final boolean showLoading) {
        // With showLoading true the view moves through loading, error, empty or content states;
        // with false those states are left alone and only items or errors are pushed.
        if (showLoading) {
            getView().showLoadingView();
        }
        subscribe(repository.getCollections(pageIndex), new ResponseCallback<AlbumAudioHybridServerBean>() {
            @Override
            public void onError(NetworkError e) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    // Without the loading screen the error is reported, and showItems gets null
                    // rather than an empty list.
                    getView().showErr(e);
                    getView().showItems(null);
                }
            }

            @Override
            public void onSuccess(ApiResponse<AlbumAudioHybridServerBean> response) {
                List<AlbumAudioHybridBean> items = buildItems(pageIndex, response.getData());
                // An empty first page selects setupRecyclerView instead of showContentView; the
                // items are pushed in both cases, as on later pages.
                if (showLoading && items.size() == 0) {
                    getView().setupRecyclerView();
                } else if (showLoading) {
                    getView().showContentView();
                }
                getView().showItems(items);
                // A nextIndex of 0 triggers setupRefresh; a null payload skips the check.
                if (response.getData() != null && response.getData().getNextIndex() == 0) {
                    getView().setupRefresh();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void deleteItem(final int position, AlbumAudioHybridBean item) {
        String type;
        long id;
        // A row with audio info is deleted as type "media" using the audio id; any other row is
        // treated as an album and uses its album id.
        if (item.getAudioInfo() != null) {
            type = "media";
            id = item.getAudioInfo().getId();
        } else {
            type = "album";
            id = item.getAlbumInfo().getId();
        }
        subscribe(repository.operateCollection(id, type, "del"), new ResponseCallback<JsonObject>() {
            @Override
            public void onError(NetworkError e) {
                getView().showErr(e);
            }

            @Override
            public void onSuccess(ApiResponse<JsonObject> response) {
                getView().onItemDeleted(position);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public List<AlbumAudioHybridBean> getItems2() {
        return overflowAlbumBeans;
    }

    /**
     * Returns a new list on every call, or an empty one when the payload is null. Example: page 0
     * with 5 albums and 2 audios gives album header, albums 1 to 3, overflow row, divider, audio
     * header and 2 audio rows. That is 9 rows, and albums 4 and 5 are left in overflowAlbumBeans.
     */
    private List<AlbumAudioHybridBean> buildItems(int pageIndex, AlbumAudioHybridServerBean serverBean) {
        if (serverBean == null) {
            return new ArrayList<>();
        }

        List<AlbumAudioHybridBean> items = new ArrayList<>();

        AlbumInfos albumInfos = serverBean.getAlbum();
        if (albumInfos != null) {
            List<AlbumInfo> albumInfoList = serverBean.getAlbum().getItems();
            int length = albumInfoList.size();
            if (length > 0) {
                AlbumAudioHybridBean albumHeaderBean = new AlbumAudioHybridBean();
                albumHeaderBean.setItemType(10);
                albumHeaderBean.setTitle("专辑(" + albumInfoList.size() + ")");
                items.add(albumHeaderBean);
            }

            // Cleared only when the payload has an album block, so a page without one keeps the
            // previous overflow albums.
            overflowAlbumBeans.clear();

            // Only the first three albums go into the list; the rest are kept for the overflow item
            for (int i = 0; i < length; i ++) {
                AlbumAudioHybridBean abumBean = new AlbumAudioHybridBean();
                abumBean.setItemType(22);
                abumBean.setAlbumInfo(albumInfoList.get(i));
                if (i >= 3) {
                    overflowAlbumBeans.add(abumBean);
                } else {
                    items.add(abumBean);
                }
            }

            if (overflowAlbumBeans.size() > 0) {
                AlbumAudioHybridBean overflowBean = new AlbumAudioHybridBean();
                overflowBean.setItemType(29);
                items.add(overflowBean);
            }
        }

        List<AudioInfo> audioInfoList = serverBean.getItems();
        if (audioInfoList != null) {
            int length = audioInfoList.size();
            // The divider and audio header appear only on page 0; later pages append bare audio
            // rows. The divider needs earlier rows, so an audio-only page 0 starts with the
            // header.
            if (length > 0 && pageIndex == 0) {
                if (items.size() > 0) {
                    AlbumAudioHybridBean dividerBean = new AlbumAudioHybridBean();
                    dividerBean.setItemType(50);
                    items.add(dividerBean);
                }
                audioHeaderBean = new AlbumAudioHybridBean();
                audioHeaderBean.setItemType(30);
                // The count comes from serverBean.getCount(), not from the size of this page's
                // audio list.
                audioHeaderBean.setTitle("音频(" + serverBean.getCount() + ")");
                items.add(audioHeaderBean);
            }

            for (int i = 0; i < length; i ++) {
                AlbumAudioHybridBean audioBean = new AlbumAudioHybridBean();
                audioBean.setItemType(38);
                audioBean.setAudioInfo(audioInfoList.get(i));
                items.add(audioBean);
            }
        }

        return items;
    }
}
