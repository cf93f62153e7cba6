/*
 * Declares an empty presenter and view pair for the search box page; neither adds anything to
 * IPresenter or AudioPlaylistView.
 */
package com.ralbetec.jalnoren.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * 描述 故事搜索的搜索框页面的契约类
 */
public class StorySearchSearchConstract {
    public interface Presenter extends IPresenter<View2>{

    }

    public interface View2 extends AudioPlaylistView{
    }

}
