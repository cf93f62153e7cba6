/*
 * Pairs an empty list view contract with a presenter typed to it; neither adds methods to MvpView
 * or IPresenter.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

public class ScenesAudioListConstranct {
    public interface ListView extends MvpView {
    }

    public interface Presenter extends IPresenter<ListView> {
    }
}
