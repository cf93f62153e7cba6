/*
 * Declares the contract between a recently played screen and its presenter. The presenter loads
 * albums and picture books in pages, and the view receives whole item lists, appended pages, an
 * end-of-list signal and an album row count.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.recently.mvp;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

import java.util.List;

public class MineRecentlyPicBookPlayedConstract {
    public interface View2 extends MvpView {
        void showItems(List<AlbumAudioPicBookHybridBean> items, boolean isSuccess);


        void showList(List<AlbumAudioPicBookHybridBean> items);

        void showNoMore();


        void showAlbumCount(int albumCount);
    }


    public interface Presenter extends IPresenter<View2> {
        void loadData(boolean isShowLoadingView, int action);

        void loadAlbums(int offset);

        void listenDatabase();
    }

}
