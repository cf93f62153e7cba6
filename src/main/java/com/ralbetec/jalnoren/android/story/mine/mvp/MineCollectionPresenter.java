/*
 * Loads the user's collected items from MineRepository page by page in four kinds: albums, single
 * album episodes, radio episodes and Jalrivel course likes. It also deletes collected items by id.
 * Each load passes a repository request and a ResponseCallback to the inherited subscribe method.
 * On success the callback wraps the payload into AlbumAudioHybridBean rows with a kind-specific
 * item type and id, updates that kind's next-page flag and the shared total, and calls
 * showCollectionList. Every kind writes the same totalCount field, and successful deletions lower
 * it. The row ids set while wrapping are the ids that deleteAudioRecords later joins and posts.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager;
import com.ralbetec.jalnoren.android.story.mine.JalrivelListLikedRep;
import com.ralbetec.jalnoren.base.bean.v2.SimpleJalrivelBean;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse;
import com.ralbetec.jalnoren.story.beanV3.AlbumListResponse;
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3;
import com.ralbetec.jalnoren.story.beanV3.AudioListCache;
import com.ralbetec.jalnoren.story.beanV3.RadioAudioListResponse;

import java.util.ArrayList;
import java.util.List;

import app.download.task.DownloadTask;
import app.download2.AudioListConverter;
import zg.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class MineCollectionPresenter extends BasePresenter<MineCollectionContract.View> implements MineCollectionContract.Presenter {

    private final MineRepository collectionDataSource;
    /**
     * Next-page flags, one per kind; each is written only by that kind's successful load and read
     * through its matching getter.
     */
    private boolean audioHasNext = false;
    private boolean albumHasNext = false;
    private boolean jalrivelHasNext = false;
    private boolean radioHasNext = false;
    /**
     * Shared by all four kinds. A successful load with a positive record count replaces it, and
     * the Jalrivel load replaces it on page 0 whatever the count. A successful delete subtracts
     * the number of rows sent.
     */
    private int totalCount = 0;
    /**
     * Accumulates the raw radio entries of each successful radio page in arrival order.
     */
    private List<AudioBeanV3> radioAudioList = new ArrayList<>();

    public MineCollectionPresenter() {
        this.collectionDataSource = new MineRepository();
    }

    /**
     * 收藏专辑
     *
     * @param page 页码
     */
    @Override
    public void loadAlbums(int page, boolean showLoading) {
        // Album loads show no loading or content state themselves; the callback only fills the
        // list or reports the error.
        ResponseCallback<AlbumListResponse> callback = new ResponseCallback<AlbumListResponse>() {

            @Override
            public void onSuccess(ResponseWrapper<AlbumListResponse> response) {
                AlbumListResponse listResponse = response.data;
                // A missing payload ends the callback quietly: the view gets neither a list nor an
                // error.
                if (listResponse == null) {
                    return;
                }
                // A zero or negative count leaves the previous total in place.
                int count = listResponse.getRecordCount();
                if (count > 0) {
                    setTotalCount(count);
                }
                // The response is first converted to AlbumInfo objects, then wrapped as album rows
                // whose id is the album id.
                List<AlbumInfo> albumInfoList = AudioListConverter.toAlbumInfoList(listResponse);
                List<AlbumAudioHybridBean> albumInfos = toAlbumItems(albumInfoList);
                albumHasNext = !listResponse.isNext();
                getView().showCollectionList(albumInfos);
            }

            @Override
            public void onAfter() {
            }

            // On failure the error is shown and showCollectionList is passed null rather than an
            // empty list.
            @Override
            public void onError(DownloadTask task) {
                getView().showErr(task);
                getView().showCollectionList(null);
            }
        };

        // Starts the album request for the given page through the inherited subscribe helper, with
        // the callback above.
        subscribe(collectionDataSource.getAlbumList(page), callback);
    }

    /**
     * 收藏的单音频
     *
     * @param page 页码
     * @param showLoading 是否显示loading
     */
    @Override
    public void loadAlbumAudios(final int page, final boolean showLoading) {
        // A full load switches to the loading state now. The callback later switches to content on
        // success or to the error page on failure, while a silent load reports errors through
        // showErr instead.
        if (showLoading) {
            getView().showLoadingView();
        }

        ResponseCallback<AlbumAudioListResponse> callback = new ResponseCallback<AlbumAudioListResponse>() {

            @Override
            public void onSuccess(ResponseWrapper<AlbumAudioListResponse> response) {
                // The content state is restored before the payload is checked, so a null payload
                // still replaces the loading view, just with no new rows.
                if (showLoading) {
                    getView().showContentView();
                }
                AlbumAudioListResponse listResponse = response.data;
                if (listResponse == null) {
                    return;
                }
                int count = listResponse.getRecordCount();
                AudioListRsp audioListRsp = AudioListConverter.toAlbumAudioList(listResponse);
                if (count > 0) {
                    setTotalCount(count);
                }
                audioHasNext = !listResponse.isNext();
                List<AudioListRsp.AudioBean> list = audioListRsp.getItems();
                // 添加单音频到缓存中
                AudioListCache.getInstance().addAudios(page, list);
                // Rows take item type 82 and the audio id as their id, which is the id later used
                // for deletion.
                getView().showCollectionList(toAudioItems(list));
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onError(DownloadTask task) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(task);
                }
            }
        };

        subscribe(collectionDataSource.getAlbumAudioList(page), callback);

    }

    /**
     * 收藏的电台内容
     *
     * @param page 页码
     * @param showLoading 是否显示loading
     */
    @Override
    public void loadRadioAudios(final int page, final boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        ResponseCallback<RadioAudioListResponse> callback = new ResponseCallback<RadioAudioListResponse>() {

            @Override
            public void onSuccess(ResponseWrapper<RadioAudioListResponse> response) {
                if (showLoading) {
                    getView().showContentView();
                }
                RadioAudioListResponse listResponse = response.data;
                if (listResponse == null) {
                    return;
                }
                // The raw radio data is kept in radioAudioList in addition to the converted rows
                // shown below.
                radioAudioList.addAll(listResponse.getRadioAudioData());
                int count = listResponse.getRecordCount();
                AudioListRsp audioListRsp = AudioListConverter.toRadioAudioList(listResponse);
                if (count > 0) {
                    setTotalCount(count);
                }
                radioHasNext = !listResponse.isNext();
                List<AlbumAudioHybridBean> audioListItems = toAudioItems(audioListRsp.getItems());
                // Radio rows reuse the single-episode wrapper, and every row with audio info is
                // then given audio album type 2. Rows built by loadAlbumAudios keep the
                // converter's value.
                for (AlbumAudioHybridBean item : audioListItems) {
                    AudioInfo audioInfo = item.getAudioInfo();
                    if (audioInfo != null) {
                        audioInfo.setAudioAlbumType(2);
                    }
                }
                getView().showCollectionList(audioListItems);
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onError(DownloadTask task) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(task);
                }
            }
        };

        subscribe(collectionDataSource.getRadioAudioList(page), callback);
    }

    /**
     * 包装的单音频
     *
     * @param audioBeans 音频列表
     */
    private List<AlbumAudioHybridBean> toAudioItems(List<AudioListRsp.AudioBean> audioBeans) {
        // Wraps converted episodes as rows of item type 82; each row's id comes from the converted
        // audio info, and deleteAudioRecords posts that id.
        List<AlbumAudioHybridBean> list = new ArrayList<>();
        for (AudioListRsp.AudioBean audioBean : audioBeans) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(82);
            bean.setAudioInfo(BeanConverter.audioFromBean(audioBean));
            bean.setId(bean.getAudioInfo().getId());
            list.add(bean);
        }
        return list;
    }

    /**
     * 包装的专辑
     *
     * @param albumInfos AlbumInfo
     */
    private List<AlbumAudioHybridBean> toAlbumItems(List<AlbumInfo> albumInfos) {
        // Wraps albums as rows of item type 81, with the album id as the row id used for deletion.
        List<AlbumAudioHybridBean> list = new ArrayList<>();
        for (AlbumInfo albumInfo : albumInfos) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(81);
            bean.setAlbumInfo(albumInfo);
            bean.setId(bean.getAlbumInfo().getId());
            list.add(bean);
        }
        return list;
    }

    /**
     * 删除数据
     *
     * @param type 分类
     * @param deleteInfos 要删除的数据
     */
    @Override
    public void deleteAudioRecords(final int type, List<? extends AlbumAudioHybridBean> deleteInfos) {
        // Joins the row ids with commas and no trailing separator. Example: rows with ids 5, 8 and
        // 13 give "5,8,13". An empty selection gives an empty string, which is still posted.
        StringBuilder ids = new StringBuilder("");
        for (AlbumAudioHybridBean info : deleteInfos) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(info.getId());
        }
        final String finalIds = ids.toString();
        // The loading dialog opened here is closed in onAfter.
        getView().showLoadingDialog("删除中");
        ResponseCallback<JsonObject> callback = new ResponseCallback<JsonObject>() {

            @Override
            public void onSuccess(ResponseWrapper<JsonObject> response) {
                // Only a successful response lowers the total, and it drops by the number of rows
                // selected. Example: a total of 20 and three deleted rows leave 17.
                if (response.isSuccess()) {
                    totalCount = totalCount - deleteInfos.size();
                }
                // The view is told the outcome whether or not the response reports success.
                getView().onDeleteResult(response.isSuccess());
                // After a successful delete, the type and joined ids are recorded through
                // LikeRecordManager.
                if (response.isSuccess()) {
                    // 结果缓存到本地
                    LikeRecordManager.Companion.getInstance().addLikes(type, finalIds);
                }
            }

            @Override
            public void onAfter() {
                // Closes the dialog opened before the request, if a view is still attached.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(DownloadTask task) {
                getView().showErr(task);
            }
        };

        // The type says which kind of record the ids refer to, and the same type is passed to
        // LikeRecordManager on success.
        subscribe(collectionDataSource.postSourceInfo(type, finalIds), callback);
    }

    /**
     * 收藏的绘本
     *
     * @param page 页码
     * @param showLoading 是否显示loading
     */
    @Override
    public void loadJalrivelLikes(final int page, final boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }

        ResponseCallback<JalrivelListLikedRep> callback = new ResponseCallback<JalrivelListLikedRep>() {

            @Override
            public void onSuccess(ResponseWrapper<JalrivelListLikedRep> response) {
                if (showLoading) {
                    getView().showContentView();
                }
                JalrivelListLikedRep rep = response.data;
                if (rep == null) {
                    return;
                }
                // The total is taken only from the first page, and unlike the other kinds it is
                // set even when the record count is zero.
                if (page == 0) {
                    setTotalCount(rep.getRecordCount());
                }
                jalrivelHasNext = !response.data.isNext();
                // Rows use the course id as their id, so deleting this kind sends course ids.
                getView().showCollectionList(toJalrivelItems(rep.getJalrivelCourseLikeList()));
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onError(DownloadTask task) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(task);
                }
            }
        };

        subscribe(collectionDataSource.getLikedList(page), callback);
    }

    /**
     * 包装的绘本
     *
     * @param mJalrivelList Jalrivel
     */
    private List<AlbumAudioHybridBean> toJalrivelItems(List<SimpleJalrivelBean> mJalrivelList) {
        // Wraps each course bean as a row of item type 86, keyed by its course id.
        List<AlbumAudioHybridBean> list = new ArrayList<>();
        for (SimpleJalrivelBean jalrivelBean : mJalrivelList) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(86);
            bean.setJalrivelBean(jalrivelBean);
            bean.setId(jalrivelBean.getCourseID());
            list.add(bean);
        }
        return list;
    }

    @Override
    public boolean getAudioHasNext() {
        return audioHasNext;
    }

    @Override
    public boolean isRadioHasNext() {
        return radioHasNext;
    }

    @Override
    public boolean isJalrivelHasNext() {
        return jalrivelHasNext;
    }

    /**
     * Holds the value from whichever kind last loaded or deleted successfully; see totalCount.
     */
    @Override
    public int getTotalCount() {
        return totalCount;
    }

    private void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public boolean isAlbumHasNext() {
        return albumHasNext;
    }
}
