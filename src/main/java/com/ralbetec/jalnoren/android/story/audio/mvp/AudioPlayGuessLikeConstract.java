/*
 * Pairs a recommendation view, which receives a flat mixed list of album rows or null, with a
 * presenter that loads those recommendations on request.
 */
package com.ralbetec.jalnoren.android.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class AudioPlayGuessLikeConstract {
    public interface GuessLikeView extends MvpView {
        void showGuessLike(List<AlbumAudioHybridBean> albumBeanList);
    }

    public interface Presenter extends IPresenter<GuessLikeView> {
        void loadGuessLike();
    }
}
