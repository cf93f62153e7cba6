/*
 * Purchased-story presenter built on BasePresenter; constructing it creates the MineApiHolder kept
 * in purchasedRepository, with no other behavior.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

public class PurchasedStoryListPresenter extends BasePresenter<PurchasedStoryListContract$View> implements PurchasedStoryListContract$Presenter {

    private final MineApiHolder purchasedRepository;

    public PurchasedStoryListPresenter() {
        this.purchasedRepository = new MineApiHolder();
    }

}
