package com.ralbetec.jalnoren.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

/**
 * 描述 故事搜索的搜索框的presenter
 */
public class StorySearchSearchPresenter extends BasePresenter<StorySearchSearchConstract.View2> implements StorySearchSearchConstract.Presenter{

}
