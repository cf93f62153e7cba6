/*
 * Drives the paged audio list view through its states in loadPage, with an AudioListModel created
 * once per presenter in the constructor.
 */
package com.ralbetec.jalnoren.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

public class AudioListPresenter extends BasePresenter<AudioListConstranct.AudioListView> implements AudioListConstranct.Presenter {

    private AudioListModel model;

    public AudioListPresenter() {
        model = new AudioListModel();
    }

    @Override
    public void loadPage(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }

        // With showLoading true the view goes from loading straight to its error view; with false
        // only showErr is called, with null.
        if (showLoading) {
            getView().showErrorView();
        } else {
            getView().showErr(null);
        }
    }
}
