package com.ralbetec.jalnoren.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * 专辑详情，声音列表的协议。
 */
public class AlbumDetailAudioListConstract {

    /**
     * Presenter for one album's audio list. Only page 0 drives the loading, content and error
     * views; later pages report failures inline.
     */
    public interface Presenter extends IPresenter<AlbumDetailAudioListView> {
        /**
         * 加载指定页码的声音数据。
         * @param sourceType 专辑的类型
         * @param albumId 专辑 id
         * @param itemType 列表类型，决定条目的显示类型
         * @param page 当前页，0 为第一页
         * @param pageSize 每页的数目
         */
        void loadAudioList(int sourceType, long albumId, int itemType, int page, int pageSize);

        /**
         * 下载所有正在显示的声音数据。
         * @param audioBeans 正在显示的声音数据列表
         */
        void downloadAllShowedAudios(List<AlbumAudioHybridBean> audioBeans);
    }

    /**
     * showAudioList receives null after a later page fails, so implementations must accept null as
     * well as an empty list.
     */
    public interface AlbumDetailAudioListView extends AudioPlaylistView {
        /**
         * 显示指定页码的声音数据。
         *
         * @param audioInfos 要显示的声音列表，加载失败时为 null
         */
        void showAudioList(List<AlbumAudioHybridBean> audioInfos);

        /**
         * 第一页没有数据时调用。
         */
        void setupRecyclerView();
    }
}
