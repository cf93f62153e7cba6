/*
 * Presenter for the update page; it creates a SoftUpdateModel but adds no behaviour of its own to
 * BasePresenter.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

import model.SoftUpdateModel;

public class SoftUpdatePresenter extends BasePresenter<SoftUpdateContract.View>
        implements SoftUpdateContract.Presenter {

    private SoftUpdateModel model = new SoftUpdateModel();



}
