/*
 * Requests one page of story search results and flattens the server data into a single typed row
 * list for the view. buildItems emits an album section and, on page 0, a divider and audio header
 * before the audio rows; later pages yield audio rows only, so they can be appended. Building also
 * calls back into the view with the overflow albums and the audio header position before
 * showResults receives the rows. The canShowLoading flag decides whether the full-page loading,
 * content and error views are used.
 */
package com.ralbetec.jalnoren.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridServerBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 故事搜索结果页面的presenter
 */
public class StorySearchResultPresenter extends BasePresenter<StorySearchResultConstract.View2> implements StorySearchResultConstract.Presenter{
    private StorySearchModel model = new StorySearchModel();

    /**
     * 根据服务端数据构建页面数据
     *
     * @param page       请求的页面号
     * @param serverBean 服务端返回的数据
     * @return 页面需要的数据
     */
    private List<AlbumAudioHybridBean> buildItems(int page, AlbumAudioHybridServerBean serverBean) {
        // A null payload yields an empty list, so showResults still gets a list on success.
        if (null == serverBean) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> beans = new ArrayList<>();
        List<AlbumAudioHybridBean> albumNotShowInMain = new ArrayList<>();
        if (null != serverBean.getAlbum()) {
            final List<AlbumInfo> albumInfos = serverBean.getAlbum().getItems();
            int count = albumInfos.size();
            if (count > 0) {
                AlbumAudioHybridBean albumsTitle = new AlbumAudioHybridBean();
                // 构造专辑标题
                albumsTitle.setItemType(10);
                albumsTitle.setTitle("专辑(" + count + ")");
                beans.add(albumsTitle);
            }
            // Only the first three albums join the main rows and the rest are collected for
            // showMoreAlbums. With 5 albums this gives a title, 3 album rows, one type 29 row, and
            // 2 albums passed to the view.
            for (int i = 0; i < count; i++) {
                AlbumAudioHybridBean albumBean = new AlbumAudioHybridBean();
                albumBean.setItemType(20);
                albumBean.setAlbumInfo(albumInfos.get(i));
                if (i < 3) {
                    beans.add(albumBean);
                } else {
                    albumNotShowInMain.add(albumBean);
                }
            }
            if (albumNotShowInMain.size() > 0) {
                AlbumAudioHybridBean btn = new AlbumAudioHybridBean();
                btn.setItemType(29);
                beans.add(btn);
                getView().showMoreAlbums(albumNotShowInMain);
            }
        }
        List<AudioInfo> audios = serverBean.getItems();
        if (null != audios) {
            int count = audios.size();
            // Headers appear only on page 0. With those 5 albums and 12 audios, the divider sits
            // at index 5 and the audio header at index 6, which scrollToAudioHeader receives; the
            // page then holds 19 rows.
            if (page == 0) {
                // The divider is added only when album rows come before it.
                if (beans.size() > 0) {
                    AlbumAudioHybridBean divider = new AlbumAudioHybridBean();
                    divider.setItemType(50);
                    beans.add(divider);
                }
                if (count > 0) {
                    AlbumAudioHybridBean audioTitle = new AlbumAudioHybridBean();
                    audioTitle.setItemType(30);
                    // The audio count is the server's getCount, not the size of this page's list.
                    audioTitle.setTitle("音频(" + serverBean.getCount() + ")");
                    beans.add(audioTitle);
                    getView().scrollToAudioHeader(beans.size() - 1);
                }
            }
            for (int i = 0; i < count; i++) {
                AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
                bean.setItemType(36);
                bean.setAudioInfo(audios.get(i));
                beans.add(bean);
            }

        }
        return beans;
    }

    @Override
    public void loadSearchResults(final String word, final int page, final boolean canShowLoading) {
        if (canShowLoading) {
            getView().showLoadingView();
        }
        subscribe(model.search(word, page), new ResponseCallback<AlbumAudioHybridServerBean>() {
            @Override
            public void onError(NetworkError networkError) {
                // With the loading view in use, a failure switches to the error view; otherwise
                // only showErr reports it.
                if (canShowLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(networkError);
                }
                // showResults(null) follows both error paths.
                getView().showResults(null);
            }

            @Override
            public void onSuccess(ApiResponse<AlbumAudioHybridServerBean> response) {
                if (canShowLoading) {
                    getView().showContentView();
                }
                getView().showResults(buildItems(page, response.getData()));
                // setupRecyclerView runs only when data exists and its next index is 0, after the
                // rows are shown.
                if (null != response.getData() && response.getData().getNextIndex() == 0) {
                    getView().setupRecyclerView();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
