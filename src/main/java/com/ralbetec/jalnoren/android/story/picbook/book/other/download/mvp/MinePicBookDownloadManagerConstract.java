/*
 * This is the same two-sided contract for the download management screen. The presenter loads
 * records or deletes one audio item. The view sets up its list or receives the records along with
 * the total size of their files.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

import java.util.List;

public class MinePicBookDownloadManagerConstract {

    public interface DownloadManagerView extends MvpView {
        void initRecyclerView();

        void showRecords(List<AlbumAudioPicBookHybridBean> content, long totalSize);
    }

    public interface Presenter extends IPresenter<DownloadManagerView> {
        void loadRecords(boolean bShow);

        void deleteAudio(PicBookAudioInfo picBookAudioInfo);
    }
}
