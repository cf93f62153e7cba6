/*
 * Loads one page of scene media through ScenesModel and turns the server reply into a flat list of
 * typed rows for the view. loadList drops any cached entry for the page and subscribes with a
 * remote-first cache policy. On success the reply passes through buildItems and then goes to
 * showItems. Rows come out in a fixed order: album header (10), album rows (20), then on the first
 * page a spacer (50) and an audio header (30), then audio rows (36).
 */
package com.ralbetec.jalnoren.story.scenes.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridServerBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ScenesPresenter extends BasePresenter<ScenesConstract.ScenesView> implements ScenesConstract.Presenter {
    /**
     * Created once in the constructor and reused for every page request.
     */
    private ScenesModel model;

    public ScenesPresenter() {
        model = new ScenesModel();
    }

    /**
     * Never returns null; a null reply yields an empty list, so the view can take the result
     * directly.
     */
    private List<AlbumAudioHybridBean> buildItems(int nextIndex, AlbumAudioHybridServerBean response) {
        if (response == null) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        if (response.getAlbum() != null) {
            List<AlbumInfo> albumInfoList = response.getAlbum().getItems();
            int size = albumInfoList.size();
            // The album header is added only when there is at least one album, so an empty album
            // section adds no rows.
            if (size > 0) {
                //专辑标题
                AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
                bean.setItemType(10);
                // Header text is the title followed by the count in brackets, e.g. title "Stories"
                // with count 12 gives "Stories(12)".
                bean.setTitle(response.getAlbum().getTitle()+"("+response.getAlbum().getCount()+")");
                items.add(bean);
            }

            for (int i = 0; i < size; i++) {
                //专辑
                AlbumAudioHybridBean albumBean = new AlbumAudioHybridBean();
                albumBean.setItemType(20);
                albumBean.setAlbumInfo(albumInfoList.get(i));
                items.add(albumBean);
            }
        }

        List<AudioInfo> audioInfoList = response.getItems();
        if (audioInfoList != null) {
            int size = audioInfoList.size();
            //如果第一页有音频  返回音频列表title
            if (size > 0 && nextIndex == 0) {
                //添加占位
                {
                    AlbumAudioHybridBean albumBean = new AlbumAudioHybridBean();
                    albumBean.setItemType(50);
                    items.add(albumBean);

                }
                //添加TITLE
                {
                    AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
                    bean.setItemType(30);
                    bean.setTitle(response.getTitle()+"("+response.getCount()+")");
                    items.add(bean);
                }

            }
            // Runs for every page, with or without headers, and keeps the server's order.
            for (int i = 0; i < size; i++) {
                //音频
                AlbumAudioHybridBean audioBean = new AlbumAudioHybridBean();
                audioBean.setItemType(36);
                audioBean.setAudioInfo(audioInfoList.get(i));
                items.add(audioBean);
            }
        }
        //如果有专辑有音频 最终返回专辑+音频列表
        return items;
    }

    @Override
    public void loadList(int type, long id,int nextIndex,boolean hasLoading) {
        if (hasLoading) {
            getView().showLoadingView();
        }
        // One key per album and page, e.g. id 42 and nextIndex 0 give "story/media/list/42/0". The
        // same key goes to remove below and to subscribe.
        final String cacheKey = "story/media/list/" + id +"/"+ nextIndex;
        // Drops the stored response for this page before the request, so the remote-first fetch
        // does not start from an earlier copy.
        CacheManager.getInstance().remove(cacheKey);
        subscribe(model.getMediaList(type,id,nextIndex), new ResponseCallback<AlbumAudioHybridServerBean>() {
            @Override
            public void onError(NetworkError error) {
                if (hasLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    // In the quiet path the view gets null rather than an empty list, so showItems
                    // must handle null.
                    getView().showItems(null);
                }
            }

            @Override
            public void onSuccess(ApiResponse<AlbumAudioHybridServerBean> response) {
                if (hasLoading) {
                    getView().showContentView();
                }
                getView().showItems(buildItems(nextIndex,response.getData()));
                // The setup call is made only when the server reports a next index of 0. The null
                // check avoids dereferencing an empty payload.
                if(response.getData()!=null && response.getData().getNextIndex()==0){
                    getView().setupRecyclerView();
                }
            }

            @Override
            public void onComplete() {

            }

        }, CachePolicy.FIRSTREMOTE, cacheKey, new TypeToken<ApiResponse<AlbumAudioHybridServerBean>>() {
        }.getType());
    }
}
