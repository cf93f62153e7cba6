/*
 * Declares the contract between a downloaded-picture-book list screen and its presenter. The
 * presenter loads records or deletes one audio item. The view either sets up its list or shows the
 * records together with their summed file size.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

import java.util.List;

public class MinePicBookDownloadConstract {

    public interface DownloadView extends MvpView {
        void initRecyclerView();

        void showRecords(List<AlbumAudioPicBookHybridBean> content, long totalSize);
    }

    public interface Presenter extends IPresenter<DownloadView> {
        void loadRecords(boolean bShow);

        void deleteAudio(PicBookAudioInfo picBookAudioInfo);
    }
}
