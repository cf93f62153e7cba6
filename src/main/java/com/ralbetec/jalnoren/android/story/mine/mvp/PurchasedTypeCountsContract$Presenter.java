/*
 * Presenter contract bound to its type-counts view, adding no members.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;

public interface PurchasedTypeCountsContract$Presenter extends IPresenter<PurchasedTypeCountsContract$View> {

}
