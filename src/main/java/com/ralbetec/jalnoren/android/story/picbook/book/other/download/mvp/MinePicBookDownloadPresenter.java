/*
 * Loads downloaded picture books for the download screen, reports their count on the default
 * EventBus and turns them into grid items. loadRecords runs the repository read, the count event
 * and the conversion inside a one-item Observable. The subscriber then switches the view state and
 * passes the list with the summed file size. convertBooks fills totalSize before the subscriber
 * reads it, so both steps share that field in order. Unlike the management presenter, it copies
 * album id and name from each book and uses item types 55 to 57. deleteAudio acts on the
 * downloader singleton without reloading.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.picbook.book.event.BookCountEvent;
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

import org.greenrobot.eventbus.EventBus;

public class MinePicBookDownloadPresenter extends BasePresenter<MinePicBookDownloadConstract.DownloadView> implements MinePicBookDownloadConstract.Presenter {
    private static final String TAG = MinePicBookDownloadPresenter.class.getSimpleName();

    /**
     * Created in the constructor, so each presenter reads through its own repository instance.
     */
    private DownloadedBookRepository bookRepository;

    /**
     * Set during the map step and read later in the success consumer, so it holds the size from
     * the most recent conversion.
     */
    private long totalSize = 0;

    public MinePicBookDownloadPresenter() {
        bookRepository = new DownloadedBookRepository();
    }


    @Override
    public void loadRecords(final boolean refresh) {
        if (refresh) {
            getView().showLoadingView();
        }

        Observable
                .just(1)
                .map(new Function<Integer, List<AlbumAudioPicBookHybridBean>>() {
                    @Override
                    public List<AlbumAudioPicBookHybridBean> apply(Integer integer) throws Exception {
                        List<Book> list = bookRepository.getDownloadedBooks();
                        // The event carries the raw book count taken before padding. For example,
                        // 4 books post 4 even though the view later receives 6 items. The post
                        // runs within the map step, on whatever thread RxSchedulers gives it.
                        EventBus.getDefault().post(new BookCountEvent(list.size()));
                        return convertBooks(list);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<AlbumAudioPicBookHybridBean>>() {
                    @Override
                    public void accept(List<AlbumAudioPicBookHybridBean> list) throws Exception {
                        // A refresh with an empty list sets up the list instead of showing
                        // content. Without refresh, only records and size are passed on.
                        if (refresh && list.size() == 0) {
                            getView().initRecyclerView();
                        } else if (refresh) {
                            getView().showContentView();
                        }

                        getView().showRecords(list, totalSize);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors, including any thrown inside the map step, end here and are only
                        // logged; the view is not updated.
                        LogUtils.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Example with books A, B, C, D from the repository: reversal gives D, C, B, A with types 55,
     * 56, 57, 55. Since 4 % 3 = 1, two placeholders of types 91 and 92 follow, giving six items.
     */
    private List<AlbumAudioPicBookHybridBean> convertBooks(List<Book> bookList) {
        // totalSize is reset before the early return, so an empty list reports zero.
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
            // books without lyrics get type 0, all others type 1
            audioInfo.setBookType(1 ^ ("NO_LRC".equals(book.getType()) ? 1 : 0));
            audioInfo.setId(book.getBookId());
            audioInfo.setName(book.getName());
            audioInfo.setImg(book.getCoverImgPath());
            // Album data is copied from the book, so items keep their album id and name on this
            // screen.
            audioInfo.setAlbumID(book.getAlbumId());
            audioInfo.setAlbumName(book.getAlbumName());
            audioInfo.setTime(book.getDuration());

            DownloadInfo downloadInfo = new DownloadInfo();
            // The content MP3 size becomes the item's file length and its share of totalSize.
            // FINISHED marks it as already downloaded.
            downloadInfo.setFileLength(book.getContentMp3FileSize());
            downloadInfo.setState(DownloadState.FINISHED);
            audioInfo.setDownloadInfo(downloadInfo);

            albumAudioPicBookHybridBean.setPicBookAudioInfo(audioInfo);
            albumAudioPicBookHybridBeans.add(albumAudioPicBookHybridBean);

            totalSize += book.getContentMp3FileSize();
        }

        // Reversal shows the repository's last book first; column types are assigned only after
        // this.
        Collections.reverse(albumAudioPicBookHybridBeans);

        for (int i = 0; i < albumAudioPicBookHybridBeans.size(); i++) {
            AlbumAudioPicBookHybridBean audioPicBookHybridBean = albumAudioPicBookHybridBeans.get(i);
            // Position modulo 3 picks the column, so types 55, 56 and 57 repeat across each row.
            int index = i % 3;
            if (index == 0) {
                audioPicBookHybridBean.setItemType(55);
            } else if (index == 1) {
                audioPicBookHybridBean.setItemType(56);
            } else if (index == 2) {
                audioPicBookHybridBean.setItemType(57);
            }

        }

        // fill the last row of three with placeholder items
        int appendCount = albumAudioPicBookHybridBeans.size() % 3 > 0 ? (3 - albumAudioPicBookHybridBeans.size() % 3) : 0;
        // At most two placeholders are added: a remainder of 1 adds types 91 and 92, and a
        // remainder of 2 adds only 91.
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
        // Deletes by the item's audio ID through the downloader singleton. The list and totalSize
        // stay as they were until the next loadRecords.
        BookDownloadHelper.BookDownloader.getInstance().deleteBook(picBookAudioInfo.getAudioID());
    }

}
