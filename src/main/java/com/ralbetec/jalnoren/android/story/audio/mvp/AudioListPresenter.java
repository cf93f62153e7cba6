/*
 * Implements the audio list contract by updating the view from the refresh flag: a refresh shows
 * the loading view and then the error view, while any other call passes null to showErr.
 */
package com.ralbetec.jalnoren.android.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.audio.mvp.AudioListModel;

public class AudioListPresenter extends BasePresenter<AudioListConstranct.AudioListView> implements AudioListConstranct.Presenter{

    private AudioListModel model = new AudioListModel();

    @Override
    public void loadAudioList(int page, int size, boolean isRefresh) {
        if (isRefresh){
            getView().showLoadingView();
        }
        if (isRefresh) {
            getView().showErrorView();
        } else {
            getView().showErr(null);
        }
    }

}
