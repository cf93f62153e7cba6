/*
 * Loads the items of one category and turns server album and audio lists into typed display
 * entries. For the "hybrid" type at offset 0 it fetches albums and audios at once, shows at most
 * three albums, keeps the rest in pendingItems, and then shows the audios. Later pages and other
 * types fetch audios or albums alone. loadAlbumPage first serves any held-back albums and
 * otherwise fetches an album page. Item types: 10 and 30 are headers, 20 album, 36 audio, 29
 * footer, 50 divider.
 */
package com.ralbetec.jalnoren.android.story.catedetail.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.List;

public class CateDetailPresenter extends BasePresenter<CateDetailContract.CateDetailView> implements CateDetailContract.Presenter {
    private CateDetailModel model;

    /**
     * Albums beyond the first three from the last hybrid load, waiting for loadAlbumPage. It is
     * null when there are none or after they have been served.
     */
    private List<AlbumAudioHybridBean> pendingItems = null;

    public CateDetailPresenter() {
        model = new CateDetailModel();
    }

    @Override
    public void loadCategory(String tag, String moduleName, int skip, boolean loading) {
        if (loading) {
            getView().showLoadingView();
        }

        // "hybrid" with skip 0 runs the combined load. Any tag found inside "hybrid,audio", such
        // as "audio" or "hybrid" with skip 20, loads audios. Anything else, such as "album", loads
        // albums.
        if ("hybrid".equals(tag) && 0 == skip) {
            loadHybrid(moduleName);
        }
        else if ("hybrid,audio".indexOf(tag) > -1) {
            subscribe(model.loadAudios(moduleName, skip), new ResponseCallback<AudioListRsp>() {
                @Override
                public void onError(NetworkError error) {
                    if(loading){
                        getView().showErrorView();
                    }
                    else{
                        getView().showErr(error);
                    }
                    // A null list is sent in both error cases so the list can leave its refresh or
                    // load-more state.
                    getView().showItems(null);
                }

                @Override
                public void onSuccess(ResponseWrapper<AudioListRsp> response) {
                    if(loading){
                        getView().showContentView();
                    }

                    List<AlbumAudioHybridBean> hybridData = toAudioItems(response.data.getItems());
                    // Only the first audio page gets a type 30 header, placed at index 0, whose
                    // title uses the server's total count.
                    if (skip == 0) {
                        AlbumAudioHybridBean header = new AlbumAudioHybridBean();
                        header.setItemType(30);
                        header.setTitle("" + response.getData().getCount() + ")");
                        hybridData.add(0, header);
                    }
                    getView().showItems(hybridData);
                    // A page with fewer than 20 audios is taken as the last one.
                    if(response.getData().getItems().size() < 20){
                        getView().onNoMoreData();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
        else {
            subscribe(model.loadAlbums(moduleName, skip), new ResponseCallback<AlbumListRsp>() {
                @Override
                public void onError(NetworkError error) {
                    if(loading){
                        getView().showErrorView();
                    }
                    else{
                        getView().showErr(error);
                    }
                    getView().showItems(null);
                }

                @Override
                public void onSuccess(ResponseWrapper<AlbumListRsp> response) {
                    if(loading){
                        getView().showContentView();
                    }

                    getView().showItems(toAlbumItems(response.data.getItems()));
                    // For albums the last-page check uses 10 instead.
                    if(response.getData().getItems().size() < 10){
                        getView().onNoMoreData();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void loadAlbumPage(String moduleName, int take) {
        // Held-back albums are served without a request, and only once; the next call fetches from
        // the server.
        if (this.pendingItems != null) {
            getView().replaceItems(pendingItems.subList(0, pendingItems.size()), true);
            pendingItems.clear();
            pendingItems = null;
        }
        else {
            subscribe(model.loadAlbums(moduleName, take), new ResponseCallback<AlbumListRsp>() {
                @Override
                public void onError(NetworkError error) {
                    getView().showErr(error);
                    getView().showItems(null);
                }

                @Override
                public void onSuccess(ResponseWrapper<AlbumListRsp> responseWrapper) {
                    List<AlbumAudioHybridBean> albums = toAlbumItems(responseWrapper.data.getItems());
                    boolean hasMore = false;
                    //如果返回item个数为10，则还有下一页数据，显示Footer
                    if (responseWrapper.getData().getItems().size() == 10) {
                        AlbumAudioHybridBean footer = new AlbumAudioHybridBean();
                        footer.setItemType(29);
                        albums.add(footer);
                    }

                    getView().replaceItems(albums, hasMore);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Zips the first album page and the first audio page, each requested on the io scheduler. The
     * combined list is built once both have arrived and is shown on the main thread. If either
     * request fails, the zip fails and showError shows the error page.
     */
    private void loadHybrid(String moduleName) {

        // 同时刷新专辑、单音频列表
        Observable.zip(
                model.loadAlbums(moduleName, 0).subscribeOn(Schedulers.io()),
                model.loadAudios(moduleName, 0).subscribeOn(Schedulers.io()),
                (albumListRspResponseWrapper, audioListRspResponseWrapper) -> buildHybridList(albumListRspResponseWrapper, audioListRspResponseWrapper)
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hybridData -> showResult(hybridData),
                        ex -> showError(ex));
    }

    /**
     * Builds the combined first page. Example: 5 albums with a server count of 12, and 4 audios.
     * Albums 4 and 5 go to pendingItems, which also gets a footer because 12 > 5. The list is
     * album header, 3 albums, footer and divider, so setTotalCount(6); then come the audio header
     * and 4 audios, 11 entries in all.
     */
    private List buildHybridList(ResponseWrapper<AlbumListRsp> albumResponse, ResponseWrapper<AudioListRsp> audioResponse) throws Exception {
        // Reset first so a reload with three or fewer albums leaves nothing pending from a
        // previous load.
        this.pendingItems = null;
        List<AlbumAudioHybridBean> hybridData = new ArrayList<>();

        List<AlbumAudioHybridBean> pagedAlbums = new ArrayList<>();
        // A missing wrapper, data or item list, or an empty list, counts as zero items.
        if (albumResponse != null && albumResponse.getData() != null && albumResponse.getData().getItems() != null && albumResponse.getData().getItems().size() > 0) {
            pagedAlbums = toAlbumItems(albumResponse.getData().getItems());
        }

        List<AlbumAudioHybridBean> pagedAudios = new ArrayList<>();
        if (audioResponse != null && audioResponse.getData() != null && audioResponse.getData().getItems() != null && audioResponse.getData().getItems().size() > 0) {
            pagedAudios = toAudioItems(audioResponse.getData().getItems());
        }

        int countAlbum = pagedAlbums.size();
        int countAudio = pagedAudios.size();

        // pendingItems and the shown albums are subList views of the same list, split at index 3.
        if (countAlbum > 3) {
            this.pendingItems = pagedAlbums.subList(3, countAlbum);
            pagedAlbums = pagedAlbums.subList(0, 3);
        }

        // The album header appears only when there are audios too; albums alone are listed without
        // a header.
        if (countAlbum > 0 && countAudio > 0) {
            AlbumAudioHybridBean header = new AlbumAudioHybridBean();
            header.setItemType(10);
            header.setTitle("" + albumResponse.getData().getCount() + ")");
            hybridData.add(header);
        }
        if (countAlbum > 0) {
            hybridData.addAll(pagedAlbums);

            if (this.pendingItems != null) {
                AlbumAudioHybridBean footer = new AlbumAudioHybridBean();
                footer.setItemType(29);
                hybridData.add(footer);

                //如果服务器专辑总数大于列表专辑数目则显示加载更多，否则反之
                if(albumResponse.getData().getCount() > countAlbum) {
                    AlbumAudioHybridBean footer2 = new AlbumAudioHybridBean();
                    footer2.setItemType(29);
                    this.pendingItems.add(footer2);
                }
            }
        }

        // The count passed to setTotalCount covers only the album part and the divider.
        if (countAlbum > 0 && countAudio > 0) {
            AlbumAudioHybridBean divider = new AlbumAudioHybridBean();
            divider.setItemType(50);
            hybridData.add(divider);
            getView().setTotalCount(hybridData.size());
        }

        // The audio header appears whenever there are audios, even with no albums.
        if (countAudio > 0) {
            AlbumAudioHybridBean header = new AlbumAudioHybridBean();
            header.setItemType(30);
            header.setTitle("" + audioResponse.getData().getCount() + ")");
            hybridData.add(header);

            hybridData.addAll(pagedAudios);
        }

        return hybridData;
    }

    /**
     * Runs on the main thread and always shows the content view, whatever loading flag
     * loadCategory received.
     */
    private void showResult(List hybridData) throws Exception {
        getView().showContentView();
        getView().showItems(hybridData);
    }

    private void showError(Throwable ex) throws Exception {
        getView().showErrorView();
        getView().showItems(null);
    }

    /**
     * Each album becomes a type 20 entry converted by BeanConverter, in server order; an empty
     * input gives an empty list.
     */
    private List<AlbumAudioHybridBean> toAlbumItems(List<AlbumListRsp.AlbumBean> albums) {
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        for (AlbumListRsp.AlbumBean albumInfo : albums) {
            AlbumAudioHybridBean hybrid = new AlbumAudioHybridBean();
            hybrid.setItemType(20);
            hybrid.setAlbumInfo(BeanConverter.albumFromBean(albumInfo));
            items.add(hybrid);
        }
        return items;
    }

    /**
     * Each audio becomes a type 36 entry, in server order.
     */
    private List<AlbumAudioHybridBean> toAudioItems(List<AudioListRsp.AudioBean> audios) {
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        for (AudioListRsp.AudioBean audioInfo : audios) {
            AlbumAudioHybridBean hybrid = new AlbumAudioHybridBean();
            hybrid.setItemType(36);
            hybrid.setAudioInfo(BeanConverter.audioFromBean(audioInfo));
            items.add(hybrid);
        }
        return items;
    }
}
