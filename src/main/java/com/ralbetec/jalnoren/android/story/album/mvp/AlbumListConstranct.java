/*
 * Declares the album list contract: the presenter loads a module's albums or searches albums by
 * text and type, page by page with optional loading display, and the view shows the resulting
 * beans and reports its item type.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class AlbumListConstranct {

    public interface AlbumListView extends MvpView {

        void showAlbumList(List<AlbumAudioHybridBean> albums);

        int getItemType();

    }

    public interface Presenter extends IPresenter<AlbumListView> {

        void loadAlbumList(long moduleId, int page, boolean showLoading);

        void searchAlbums(String text, int type, int page, boolean showLoading);

    }
}
