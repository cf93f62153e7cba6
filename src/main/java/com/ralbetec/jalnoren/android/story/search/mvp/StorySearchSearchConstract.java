/*
 * Declares a presenter and view pair for the search page; neither interface adds methods.
 */
package com.ralbetec.jalnoren.android.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

public class StorySearchSearchConstract {
    public interface Presenter extends IPresenter<SearchPageView> {

    }

    public interface SearchPageView extends MvpView {

    }
}
