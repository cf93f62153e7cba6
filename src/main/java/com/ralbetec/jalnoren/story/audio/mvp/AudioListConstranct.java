/*
 * Pairs a paged audio list view, which adds nothing to AudioPlaylistView, with a presenter whose
 * one extra call requests a page.
 */
package com.ralbetec.jalnoren.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class AudioListConstranct {
    public interface AudioListView extends AudioPlaylistView {
    }

    public interface Presenter extends IPresenter<AudioListView> {
        /**
         * 请求分页数据
         *
         * @param page        页码
         * @param pageSize    页码大小
         * @param showLoading 是否显示加载中
         */
        void loadPage(int page, int pageSize, boolean showLoading);
    }
}
