/*
 * Pairs a presenter and a view for the recommend home screen. The presenter loads recommendations,
 * album lists and paged scene lists, and it keeps an age segment. The view receives recommended
 * lists, additional items, albums with their moreType, loading state and an index popup.
 */
package com.ralbetec.jalnoren.android.story.recommend.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.RecommendBean;
import com.ralbetec.jalnoren.story.beanV2.IndexPop;

import java.util.List;

/**
 * Describe:首页，推荐
 */
public class RecommendContract {
    /**
     * Typed on RecommendView, so any view attached to this presenter must implement the view
     * contract below.
     */
    public interface Presenter extends IPresenter<RecommendView> {

        /**
         * 加载推荐
         */
        void loadRecommend();

        /**
         * banner、专栏、精选专辑、等
         */
        void loadAlbumList(long recordTime, int moreType);

        /**
         * 加载场景
         */
        void loadSceneList(String recordTimestamp, boolean showLoading, int currentPage, int currentSizePerPage);

        void setAgeSegment(int ageSegment);


        int getAgeSegment();
    }

    public interface RecommendView extends MvpView {
        /**
         * 显示推荐
         */
        void showRecommend(List<RecommendBean> list);

        /**
         * 显示加载更多
         */
        void showMore(List<RecommendBean> list);

        /**
         * 显示专辑列表
         */
        void showAlbums(List<AlbumInfo> list, int moreType);

        /**
         * isLoadMore lets the view show a first load differently from a paging load; hideLoading
         * ends either one.
         */
        void showLoading(boolean isLoadMore);

        void hideLoading();
        /**
         * 首页弹窗
         */
        void showIndex(IndexPop info);
    }
}
