/*
 * Pairs an audio list view, which adds no methods, with a presenter that loads a page given its
 * number and size.
 */
package com.ralbetec.jalnoren.android.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

public class AudioListConstranct {
    public interface AudioListView extends MvpView {
    }

    public interface Presenter extends IPresenter<AudioListView> {
        void loadAudioList(int page, int size, boolean showLoading);
    }
}
