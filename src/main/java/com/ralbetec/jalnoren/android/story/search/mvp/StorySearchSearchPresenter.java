/*
 * Presenter for that search-page contract, adding nothing beyond BasePresenter.
 */
package com.ralbetec.jalnoren.android.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

public class StorySearchSearchPresenter extends BasePresenter<StorySearchSearchConstract.SearchPageView> implements
        StorySearchSearchConstract.Presenter {
}
