/*
 * Builds the item list for a recently played screen from two repository queries: played albums and
 * played picture-book audios. Each result becomes typed AlbumAudioPicBookHybridBean cells, laid
 * out three per row. The first load zips both queries and caps albums at six cells when audios
 * also exist, keeping the overflow in moreItems for the next loadAlbums call to hand out without
 * querying. Later pages come from single queries: picture books through loadData with a non-zero
 * action, albums through loadAlbums with an offset. Queries run on io threads, and results reach
 * the view on the Android main thread; listenDatabase reruns the first load whenever the database
 * helper reports a change.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.recently.mvp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.dbhelper.PicBookDbHelper;
import com.ralbetec.jalnoren.android.story.picbook.book.other.DownloadedBookRepository;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class MineRecentlyPicBookPlayedPresenter extends BasePresenter<MineRecentlyPicBookPlayedConstract.View2> implements MineRecentlyPicBookPlayedConstract.Presenter {

    private static final String TAG = "MineRecentlyPicBookPlayedPresenter";
    /**
     * Source of both the played-album and played-picture-book streams, created once in the
     * constructor.
     */
    private DownloadedBookRepository repository;


    /**
     * Album cells cut off the first page and held until loadAlbums serves them; null means nothing
     * is held, so loadAlbums queries the repository instead.
     */
    private List<AlbumAudioPicBookHybridBean> moreItems;
    private AlbumAudioPicBookHybridBean picBookHeader;

    public MineRecentlyPicBookPlayedPresenter() {
        repository = new DownloadedBookRepository();
    }

    /**
     * Empties and drops the held album cells so that a later loadAlbums goes to the repository;
     * does nothing when none are held.
     */
    private void clearMoreItems() {
        if (moreItems != null) {
            moreItems.clear();
            moreItems = null;
        }
    }

    @Override
    public void loadData(final boolean isShowLoadingView, int action) {
        // The flag only decides whether the loading, content and error views are toggled; the list
        // callbacks run either way.
        if (isShowLoadingView) {
            getView().showLoadingView();
        }

        if (action == 0) {//首次加载 专辑、绘本
            loadFirstPage();
        } else {//翻页 加载绘本列表
            // Any non-zero action is passed unchanged to getPlayedPicBooks, and the result is
            // appended through showList.
            repository.getPlayedPicBooks(action)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PicBookAudioInfo>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<PicBookAudioInfo> list) {
                            if (isShowLoadingView) {
                                getView().showContentView();
                            }
                            getView().showList(toAudioItems(list));
                            // Twenty is taken as the page size, so a shorter page, including an
                            // empty one, ends paging; for example, 13 results show 13 cells plus
                            // two padding cells and then no-more.
                            if (list.size() < 20) {

                                getView().showNoMore();
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            if (isShowLoadingView) {
                                getView().showErrorView();
                            }
                            getView().showList(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @Override
    public void loadAlbums(int offset) {
        // Cells held from the first load are served first, with isSuccess true, and no query is
        // made; the offset is ignored on this path.
        if (moreItems != null) {

            getView().showItems(moreItems.subList(0, moreItems.size()), true);
            clearMoreItems();
        } else {
            // With nothing held, the offset is passed to getPlayedAlbums and the page is built
            // from its result.
            repository.getPlayedAlbums(offset)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PicBookAlbumBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<PicBookAlbumBean> list) {
                            onAlbumsLoaded(list);
                        }

                        public void onAlbumsLoaded(List<PicBookAlbumBean> list) {
                            List<AlbumAudioPicBookHybridBean> items = toAlbumItems(list);
                            // Exactly ten albums counts as a full page, so a type-29 cell is
                            // appended after the three-per-row cells; nine albums, say, give nine
                            // cells and no extra one.
                            if (list.size() == 10) {
                                AlbumAudioPicBookHybridBean more = new AlbumAudioPicBookHybridBean();
                                more.setItemType(29);
                                items.add(more);
                            }

                            getView().showItems(items, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike picture-book paging, this path shows the error view
                            // unconditionally and reports the failure through showList rather than
                            // showItems.
                            getView().showErrorView();
                            getView().showList(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void loadFirstPage() {
        // Both first-page queries run in parallel on io threads, and zip pairs their first
        // emissions through combineFirstPage; either query failing routes to showFirstPageError.
        Observable.zip(repository.getPlayedAlbums(0).subscribeOn(Schedulers.io()), repository.getPlayedPicBooks(0).subscribeOn(Schedulers.io()),
                (list, list2) -> combineFirstPage(list, list2))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showFirstPage(list),
                        e -> showFirstPageError(e));
    }

    /**
     * Assembles the first page in this order: optional title, album cells, optional type-29 cell,
     * optional split bar, then the type-30 header and the picture-book cells. For 10 albums and 5
     * audios, the albums become 12 cells with padding. Cells 6 to 11 move to moreItems, plus a
     * type-29 cell since ten arrived. The page gets the title, 6 cells, a type-29 cell and the
     * split bar (count 9 sent to the view), then the header and 6 audio cells, 16 items in all.
     */
    private List combineFirstPage(List<PicBookAlbumBean> albums, List<PicBookAudioInfo> audios) throws Exception {
        List<AlbumAudioPicBookHybridBean> items = new ArrayList<>();

        List<AlbumAudioPicBookHybridBean> albumList = new ArrayList<>();
        List<AlbumAudioPicBookHybridBean> audioList = new ArrayList<>();
        // Any cells held from an earlier load are discarded before the new split is made.
        clearMoreItems();
        if (albums != null && albums.size() > 0) {
            albumList = toAlbumItems(albums);

        }
        if (audios != null && audios.size() > 0) {
            audioList = toAudioItems(audios);
        }
        int albumCount = albumList.size();
        int audiosCount = audioList.size();
        // Counts include padding cells, so six albums (six cells) are never split, while seven
        // (nine cells) leave three cells held. Without audios nothing is held, and every album
        // cell stays on the page.
        if (albumCount > 6 && audiosCount > 0) {
            moreItems = albumList.subList(6, albumCount);

            albumList = albumList.subList(0, 6);

        }


        if (albumCount > 0 && audiosCount > 0) {
            AlbumAudioPicBookHybridBean albumTitle = new AlbumAudioPicBookHybridBean();
            albumTitle.setItemType(10);
            albumTitle.setTitle("专辑");
            items.add(albumTitle);
        }
        if (albumCount > 0) {
            items.addAll(albumList);
            if (moreItems != null) {
                AlbumAudioPicBookHybridBean more = new AlbumAudioPicBookHybridBean();
                more.setItemType(29);
                items.add(more);
                // Checks the raw album count, not the cell count, so the held cells end with a
                // type-29 cell only when a full page of ten arrived.
                if (albums.size() == 10) {
                    AlbumAudioPicBookHybridBean more2 = new AlbumAudioPicBookHybridBean();
                    more2.setItemType(29);
                    moreItems.add(more2);
                }
            }

        }


        if (albumCount > 0 && audiosCount > 0) {

            AlbumAudioPicBookHybridBean albumSplitBar = new AlbumAudioPicBookHybridBean();
            albumSplitBar.setItemType(20);

            items.add(albumSplitBar);

            // The count sent is the number of items before the picture-book header (title, album
            // cells, any type-29 cell and the split bar), and it is sent only when both sections
            // exist.
            getView().showAlbumCount(items.size());
        }
        //last加载绘本列表

        if (audiosCount > 0) {
            // Kept in a field as well as added to the list; it is rebuilt on every first load that
            // has audios.
            picBookHeader = new AlbumAudioPicBookHybridBean();
            picBookHeader.setItemType(30);
            picBookHeader.setTitle("绘本");
            items.add(picBookHeader);
            items.addAll(audioList);


        }


        return items;
    }

    /**
     * Receives the zipped list on the main thread and switches to content regardless of the flag
     * passed to loadData.
     */
    private void showFirstPage(List list) throws Exception {
        getView().showContentView();
        getView().showList(list);
    }

    private void showFirstPageError(Throwable e) throws Exception {
        getView().showErrorView();
        getView().showList(null);
    }


    @Override
    public void listenDatabase() {
        // Each finished update or delete reported by the helper triggers a full first-page reload
        // with the loading view shown, which also drops any held album cells.
        PicBookDbHelper.getInstance().listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int i) {
                loadData(true, 0);
            }
        });
    }

    /**
     * Maps audios to cells whose type cycles 52, 53, 54 by column; seven audios, for example, give
     * 52, 53, 54, 52, 53, 54, 52 and then padding 91 and 92, nine cells in all. The input must not
     * be null, since its size is read directly.
     */
    private List<AlbumAudioPicBookHybridBean> toAudioItems(List<PicBookAudioInfo> datas) {
        List<AlbumAudioPicBookHybridBean> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {

            AlbumAudioPicBookHybridBean item = new AlbumAudioPicBookHybridBean();

            PicBookAudioInfo data = datas.get(i);

            int index = i % 3;


            if (index == 0) {
                item.setItemType(52);

            } else if (index == 1) {
                item.setItemType(53);
            } else if (index == 2) {

                item.setItemType(54);
            }


            item.setPicBookAudioInfo(data);


            list.add(item);
        }
        // pad the last row up to three cells
        int supplementCount = 0;
        if (datas.size() % 3 > 0) {
            supplementCount = 3 - datas.size() % 3;
        }
        // Padding is at most two cells, so only types 91 and 92 occur; one missing cell gets just
        // 91.
        for (int i = 0; i < supplementCount; i++) {
            AlbumAudioPicBookHybridBean item = new AlbumAudioPicBookHybridBean();
            if (i == 0) {
                item.setItemType(91);
            } else if (i == 1) {
                item.setItemType(92);
            }
            list.add(item);
        }

        return list;
    }

    /**
     * Uses the same layout as toAudioItems, but with album types 49, 50, 51 per column and the
     * album stored on the cell; four albums give 49, 50, 51, 49 plus 91 and 92.
     */
    private List<AlbumAudioPicBookHybridBean> toAlbumItems(List<PicBookAlbumBean> datas) {
        List<AlbumAudioPicBookHybridBean> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {

            AlbumAudioPicBookHybridBean item = new AlbumAudioPicBookHybridBean();

            PicBookAlbumBean data = datas.get(i);

            if (i % 3 == 0) {
                item.setItemType(49);
            } else if (i % 3 == 1) {
                item.setItemType(50);
            } else if (i % 3 == 2) {
                item.setItemType(51);
            }

            item.setPicBookAlbumInfo(data);


            list.add(item);
        }
        // pad the last row up to three cells
        int supplementCount = 0;
        if (datas.size() % 3 > 0) {
            supplementCount = 3 - datas.size() % 3;
        }
        for (int i = 0; i < supplementCount; i++) {
            AlbumAudioPicBookHybridBean item = new AlbumAudioPicBookHybridBean();
            if (i == 0) {
                item.setItemType(91);
            } else if (i == 1) {
                item.setItemType(92);
            }
            list.add(item);
        }
        return list;
    }

}
