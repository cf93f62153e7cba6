/*
 * Serves the data for the mine picture-book lists. The collection pages come from one server
 * endpoint, told apart by the type parameter. The played albums and played books are local queries
 * wrapped in Observables that run when subscribed. Downloaded books come straight from the Book
 * store, without an Observable.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.story.picbook.PicBookManager;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumPageServerBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioPageServerBean;
import com.ralbetec.jalnoren.android.story.picbook.book.dbhelper.PicBookDbHelper;
import com.ralbetec.jalnoren.android.story.picbook.download.Book;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.network.NetworkManager;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import app.keys.JsonUtils;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The mine picture-book lists' data: the user's collection (albums by tens, books by twenties, from the
 * collection request), the albums and books read (the played albums of {@link PicBookDbHelper}, the stored
 * books the reader has played, latest first) and the downloaded books.
 */
public class DownloadedBookRepository {

    private static final int ALBUM_PAGE_SIZE = 10;
    private static final int BOOK_PAGE_SIZE = 20;

    /**
     * Created on first use by api(); the same proxy serves both collection calls.
     */
    private CollectionApi api;

    private CollectionApi api() {
        if (api == null) {
            api = NetworkManager.getInstance().create(CollectionApi.class);
        }
        return api;
    }

    public Observable<ResponseWrapper<PicBookAlbumPageServerBean>> getAlbumPage(int page) {
        // page goes to the server unchanged as pageIndex, with ten albums a page.
        return api().albums("album", page, ALBUM_PAGE_SIZE);
    }

    public Observable<ResponseWrapper<PicBookAudioPageServerBean>> getAudioPage(int page) {
        return api().books("media", page, BOOK_PAGE_SIZE);
    }

    public Observable<ResponseWrapper<JsonObject>> updateCollection(AlbumAudioCollectionReq req) {
        return PicBookManager.instance().albumAudioCollection(req);
    }

    public Observable<List<PicBookAlbumBean>> getPlayedAlbums(int page) {
        // The query runs when the Observable is subscribed, on whatever scheduler the subscriber
        // chose.
        return Observable.fromCallable(() -> {
            List<PicBookAlbumBean> albums = new ArrayList<>();
            // Newest save first. The limit string is offset,count, so page 2 passes "20,10" and
            // reads rows 21 to 30.
            try (Cursor cursor = PicBookDbHelper.getInstance().getReadableDatabase().query("played_album",
                    new String[]{"album"}, null, null, null, null, "save_date DESC",
                    page * ALBUM_PAGE_SIZE + "," + ALBUM_PAGE_SIZE)) {
                while (cursor.moveToNext()) {
                    // Each row's album column holds the JSON written by PicBookDbHelper.
                    albums.add(JsonUtils.fromJson(cursor.getString(0), PicBookAlbumBean.class));
                }
            }
            return albums;
        });
    }

    public Observable<List<PicBookAudioInfo>> getPlayedPicBooks(int page) {
        return Observable.fromCallable(() -> {
            // Only books played at least once are read, most recently played first.
            List<Book> books = DataSupport.where("triggerPlayCount > ?", "0").order("lastPlayDate DESC")
                    .limit((page + 1) * BOOK_PAGE_SIZE).find(Book.class);
            List<PicBookAudioInfo> list = new ArrayList<>();
            // The query fetches (page + 1) * 20 rows and drops the first page * 20: page 1 fetches
            // 40 and keeps rows 21 to 40. With page * 20 rows or fewer, the min gives an empty
            // list.
            for (Book book : books.subList(Math.min(books.size(), page * BOOK_PAGE_SIZE), books.size())) {
                PicBookAudioInfo info = new PicBookAudioInfo();
                info.setId(book.getBookId());
                info.setName(book.getName());
                info.setImg(book.getCoverImgPath());
                info.setAlbumID(book.getAlbumId());
                info.setAlbumName(book.getAlbumName());
                info.setTime(book.getDuration());
                // Book type is 0 for a book without lyrics and 1 for any other type.
                info.setBookType(Book.TYPE_NO_LRC.equals(book.getType()) ? 0 : 1);
                list.add(info);
            }
            return list;
        });
    }

    public List<Book> getDownloadedBooks() {
        return Book.Companion.findAllDownloaded();
    }

    /**
     * Both calls hit the same path; type album or media picks what the server lists.
     */
    interface CollectionApi {
        @GET("v2/user/collection")
        Observable<ResponseWrapper<PicBookAlbumPageServerBean>> albums(@Query("type") String type,
                @Query("pageIndex") int page, @Query("pageSize") int pageSize);

        @GET("v2/user/collection")
        Observable<ResponseWrapper<PicBookAudioPageServerBean>> books(@Query("type") String type,
                @Query("pageIndex") int page, @Query("pageSize") int pageSize);
    }
}
