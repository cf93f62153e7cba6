/*
 * Pairs a category-list view, which shows category entries and is told when loading ends, with a
 * presenter whose loadCate call can show a full-screen loading state.
 */
package com.ralbetec.jalnoren.android.story.cate.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.CateBean;

import java.util.List;

public class CateConstranct {
    public interface Presenter extends IPresenter<CateView>{

        void loadCate(boolean loading);
    }

    public interface CateView extends MvpView {
        void showCates(List<CateBean> catelist);

        /*
         *@descript 当所有数据加载完后调用此方法
         * */
        void onLoadFinished();
    }
}
