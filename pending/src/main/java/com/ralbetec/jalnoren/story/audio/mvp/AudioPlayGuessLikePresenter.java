/*
 * Loads a recommended album list from a repository and turns it into a flat list of rows for the
 * view: one header row followed by one row per album. loadGuessLike shows the loading state, then
 * subscribes to the repository's fetch. On success it switches to the content view and passes the
 * converted list. On error it shows the error view, reports the error and passes null. The
 * repository is created once per presenter.
 */
package com.ralbetec.jalnoren.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumInfos;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayGuessLikePresenter extends BasePresenter<AudioPlayGuessLikeConstract.GuessLikeView> implements AudioPlayGuessLikeConstract.Presenter {
    /**
     * Created in the constructor and reused for every load on this presenter.
     */
    private GuessLikeRepository repository;

    public AudioPlayGuessLikePresenter() {
        this.repository = new GuessLikeRepository();
    }

    @Override
    public void loadGuessLike() {
        getView().showLoadingView();
        subscribe(repository.fetchAlbums(), new ResponseCallback<AlbumInfos>() {
            @Override
            public void onError(NetworkError error) {
                getView().showErrorView();
                getView().showErr(error);
                // The view gets null on failure, while success with missing data gives an empty
                // list, so the view must handle both.
                getView().showGuessLike(null);
            }

            @Override
            public void onSuccess(ApiResponse<AlbumInfos> response) {
                getView().showContentView();
                getView().showGuessLike(toGuessLikeItems(response.getData()));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns an empty list with no header when albumInfos or its items are null. Otherwise it
     * builds the header plus albums in source order, so 3 albums give 4 rows: type 10, then three
     * of type 20.
     */
    private List<AlbumAudioHybridBean> toGuessLikeItems(AlbumInfos albumInfos) {
        if (albumInfos == null || albumInfos.getItems() == null) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        AlbumAudioHybridBean header = new AlbumAudioHybridBean();
        // 10: header item, 20: album item
        header.setItemType(10);
        header.setTitle("热门专辑");
        items.add(header);
        List<AlbumInfo> albumInfoItem = albumInfos.getItems();
        int count = albumInfoItem.size();
        for (int i = 0; i < count; i++) {
            AlbumAudioHybridBean content = new AlbumAudioHybridBean();
            content.setItemType(20);
            content.setAlbumInfo(albumInfoItem.get(i));
            items.add(content);
        }
        return items;
    }
}
