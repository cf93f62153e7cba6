/*
 * Pairs the guess-you-like view with its presenter, whose single load call ends with the view
 * receiving mixed header and album rows.
 */
package com.ralbetec.jalnoren.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class AudioPlayGuessLikeConstract {
    public interface GuessLikeView extends AudioPlaylistView {
        /**
         * The presenter passes null here after a failed load and an empty list when the response
         * holds no items.
         */
        void showGuessLike(List<AlbumAudioHybridBean> list);
    }

    public interface Presenter extends IPresenter<GuessLikeView> {
        /**
         * 获取猜你喜欢内容
         */
        void loadGuessLike();
    }
}
