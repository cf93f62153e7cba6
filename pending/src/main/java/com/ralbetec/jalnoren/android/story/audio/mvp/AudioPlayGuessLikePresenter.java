/*
 * Fetches recommended albums for the audio player screen and hands them to the view as one flat
 * list for a mixed-type list. loadGuessLike switches the view to loading and subscribes to the
 * service call. On success it shows content with the converted items. On error it shows the error
 * view, passes the error along, and sends null to showGuessLike so the view can clear the section.
 */
package com.ralbetec.jalnoren.android.story.audio.mvp;

import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayGuessLikePresenter extends BasePresenter<AudioPlayGuessLikeConstract.GuessLikeView> implements AudioPlayGuessLikeConstract.Presenter {

    private GuessLikeAlbumService albumService = new GuessLikeAlbumService();

    @Override
    public void loadGuessLike() {
        getView().showLoadingView();
        subscribe(albumService.fetchGuessLike(), new ResponseCallback<AlbumListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<AlbumListRsp> rsp) {
                getView().showContentView();
                getView().showGuessLike(convertToItems(rsp.getData().getItems()));
            }

            @Override
            public void onError(NetworkError error) {
                getView().showErrorView();
                getView().showErr(error);
                getView().showGuessLike(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Builds a header item followed by one album item per entry
    private List<AlbumAudioHybridBean> convertToItems(List<AlbumListRsp.AlbumBean> data) {
        // Null or empty input yields an empty list with no header, so the view never gets a header
        // row with nothing under it.
        if (data==null || data.size() == 0) return new ArrayList<>();
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        AlbumAudioHybridBean audioHybridBean = new AlbumAudioHybridBean();
        audioHybridBean.setItemType(10);
        audioHybridBean.setTitle("热门专辑");
        items.add(audioHybridBean);
        for (AlbumListRsp.AlbumBean model : data) {
            AlbumAudioHybridBean squareModel = new AlbumAudioHybridBean();
            // Example: three albums give four items, the header with item type 10 followed by
            // three entries of type 20 in input order.
            squareModel.setItemType(20);
            squareModel.setAlbumInfo(BeanConverter.albumFromBean(model));
            items.add(squareModel);
        }
        return items;
    }
}
