/*
 * Loads downloaded picture books from a local repository and turns them into grid items for the
 * download management view. loadRecords wraps the repository read in a one-item Observable.
 * convertBooks maps each book to a finished-download audio item, assigns column types in rows of
 * three and pads the last row. deliverResults then switches the view state and hands over the
 * list. The summed file size passes from conversion to delivery through the totalSize field, so
 * conversion must run before delivery reads it. deleteAudio acts on the downloader singleton and
 * does not reload the list.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp;

import io.reactivex.Observable;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.other.DownloadedBookRepository;
import com.ralbetec.jalnoren.android.story.picbook.download.Book;
import com.ralbetec.jalnoren.android.story.picbook.download.BookDownloadHelper;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MinePicBookDownloadManagerPresenter
        extends BasePresenter<MinePicBookDownloadManagerConstract.DownloadManagerView>
        implements MinePicBookDownloadManagerConstract.Presenter {
    private static final String TAG = MinePicBookDownloadManagerPresenter.class.getSimpleName();

    /**
     * Created in the constructor, so each presenter instance reads through its own repository
     * object.
     */
    private DownloadedBookRepository bookRepository;

    /**
     * Written by convertBooks and read by deliverResults for the same load, so overlapping loads
     * share this one field.
     */
    private long totalSize = 0;

    public MinePicBookDownloadManagerPresenter() {
        bookRepository = new DownloadedBookRepository();
    }


    @Override
    public void loadRecords(final boolean refresh) {
        if (refresh) {
            getView().showLoadingView();
        }

        Observable
                .just(1)
                .map(integer -> loadBooks(integer))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> deliverResults(refresh, list),
                        throwable -> logError(throwable));
    }

    /**
     * Declared to throw so it can serve as the map step. It returns the converted, padded grid
     * list and sets totalSize as a side effect.
     */
    private List loadBooks(Integer integer) throws Exception {
        return convertBooks(bookRepository.getDownloadedBooks());
    }

    /**
     * Only a refresh changes the view state: an empty refresh sets up the list instead of showing
     * content. A non-refresh call just passes the new records and the size.
     */
    private void deliverResults(boolean refresh, List list) throws Exception {
        if (refresh && list.size() == 0) {
            getView().initRecyclerView();
        } else if (refresh) {
            getView().showContentView();
        }

        getView().showRecords(list, totalSize);
    }

    /**
     * A failure is only logged at debug level. The view is not told, so a refreshing view keeps
     * whatever state it had.
     */
    private static void logError(Throwable throwable) throws Exception {
        LogUtils.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
    }

    /**
     * Example with 5 books: the order is reversed, types become 58, 59, 60, 58, 59, and one
     * placeholder of type 91 follows, giving six items in all.
     */
    private List<AlbumAudioPicBookHybridBean> convertBooks(List<Book> bookList) {
        // Null and empty both give an empty list and a total size of 0.
        totalSize = 0;
        if (bookList == null || bookList.size() == 0) {
            return new ArrayList<>();
        }

        List<AlbumAudioPicBookHybridBean> albumAudioPicBookHybridBeans = new ArrayList<>();

        totalSize = 0;
        for (int i = 0; i < bookList.size(); i++) {
            Book book = bookList.get(i);
            AlbumAudioPicBookHybridBean albumAudioPicBookHybridBean = new AlbumAudioPicBookHybridBean();
            PicBookAudioInfo audioInfo = new PicBookAudioInfo();
            audioInfo.setId(book.getBookId());
            // books without lyrics get type 0, all others type 1
            audioInfo.setBookType(1 ^ ("NO_LRC".equals(book.getType()) ? 1 : 0));
            audioInfo.setName(book.getName());
            audioInfo.setImg(book.getCoverImgPath());
            // This screen fills in no album, so every item gets album id 0 and an empty album
            // name.
            audioInfo.setAlbumID(0L);
            audioInfo.setAlbumName("");
            audioInfo.setTime(book.getDuration());

            DownloadInfo downloadInfo = new DownloadInfo();
            // The content MP3 size is used both as the item's file length and as its share of
            // totalSize. State FINISHED marks every item as already downloaded.
            downloadInfo.setFileLength(book.getContentMp3FileSize());
            downloadInfo.setState(DownloadState.FINISHED);
            audioInfo.setDownloadInfo(downloadInfo);

            albumAudioPicBookHybridBean.setPicBookAudioInfo(audioInfo);
            albumAudioPicBookHybridBeans.add(albumAudioPicBookHybridBean);

            totalSize += book.getContentMp3FileSize();
        }

        // Reversal puts the repository's last book first, before column types are assigned by
        // position.
        Collections.reverse(albumAudioPicBookHybridBeans);

        for (int i = 0; i < albumAudioPicBookHybridBeans.size(); i++) {
            AlbumAudioPicBookHybridBean audioPicBookHybridBean = albumAudioPicBookHybridBeans.get(i);
            // Position modulo 3 picks the column, so types 58, 59 and 60 repeat across each row.
            int index = i % 3;
            if (index == 0) {
                audioPicBookHybridBean.setItemType(58);
            } else if (index == 1) {
                audioPicBookHybridBean.setItemType(59);
            } else if (index == 2) {
                audioPicBookHybridBean.setItemType(60);
            }
        }

        // fill the last row of three with placeholder items
        int appendCount = albumAudioPicBookHybridBeans.size() % 3 > 0 ? (3 - albumAudioPicBookHybridBeans.size() % 3) : 0;
        // appendCount is at most 2. A remainder of 1 adds types 91 and 92, a remainder of 2 adds
        // only 91, and full rows add nothing.
        for (int i = 0; i < appendCount; i++) {
            AlbumAudioPicBookHybridBean audioPicBookHybridBean = new AlbumAudioPicBookHybridBean();
            if (i == 0) {
                audioPicBookHybridBean.setItemType(91);
            } else if (i == 1) {
                audioPicBookHybridBean.setItemType(92);
            }

            albumAudioPicBookHybridBeans.add(audioPicBookHybridBean);
        }
        return albumAudioPicBookHybridBeans;
    }


    @Override
    public void deleteAudio(PicBookAudioInfo picBookAudioInfo) {
        // Deletes by the item's audio ID through the downloader singleton. Nothing here reloads
        // the shown list or totalSize.
        BookDownloadHelper.BookDownloader.getInstance().deleteBook(picBookAudioInfo.getAudioID());
    }

}
