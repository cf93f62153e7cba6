package com.ralbetec.jalnoren.android.story.catedetail.mvp;

import com.ralbetec.jalnoren.android.story.scenes.mvp.StoryListRepository;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;

import io.reactivex.Observable;

/**
 * Model of the category detail page: a page of the category module's albums or audios, the page counted from 0,
 * from the module list endpoints that the scenes list asks through {@link StoryListRepository}.
 */
public class CateDetailModel extends BaseModel {

    private final StoryListRepository repository = new StoryListRepository();

    public Observable<ResponseWrapper<AlbumListRsp>> loadAlbums(String moduleId, int page) {
        return repository.getAlbumList(Long.parseLong(moduleId), page);
    }

    public Observable<ResponseWrapper<AudioListRsp>> loadAudios(String moduleId, int page) {
        return repository.getAudioList(Long.parseLong(moduleId), page);
    }
}
