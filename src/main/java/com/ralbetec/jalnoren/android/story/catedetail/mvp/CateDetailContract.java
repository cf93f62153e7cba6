/*
 * Pairs the category detail view, which receives item lists, a total count, replaced album pages
 * and an end-of-data signal, with a presenter that loads a category page or a further page of
 * albums.
 */
package com.ralbetec.jalnoren.android.story.catedetail.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class CateDetailContract {
    public interface Presenter extends IPresenter<CateDetailView> {
        void loadCategory(String tag, String moduleName, int skip, boolean loading);

        /**
         * The presenter uses the take value as the offset for the album request.
         */
        void loadAlbumPage(String moduleName, int take);
    }

    public interface CateDetailView extends MvpView {

        void showItems(List<AlbumAudioHybridBean> hybridData);

        void setTotalCount(int count);

        void replaceItems(List<AlbumAudioHybridBean> albumItems, boolean hasMore);

        void onNoMoreData();
    }
}
