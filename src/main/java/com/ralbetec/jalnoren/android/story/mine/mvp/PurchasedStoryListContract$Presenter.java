/*
 * Presenter contract bound to the purchased-story view, adding no members.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;

public interface PurchasedStoryListContract$Presenter extends IPresenter<PurchasedStoryListContract$View> {

}
