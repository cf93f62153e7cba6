/*
 * Keeps one SQLite row per picture-book album the user has read. Each row is keyed by album id and
 * holds the album bean as JSON and the time it was saved. Both save paths write through the single
 * lazily built helper, using replace on conflict, so saving again overwrites the row. Each save
 * then notifies every registered listener. DownloadedBookRepository pages through these rows,
 * newest save_date first.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.dbhelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.keys.JsonUtils
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.core.App
import org.litepal.crud.callback.UpdateOrDeleteCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 本地绘本库中读过的绘本专辑：每个专辑一行（专辑 JSON 与保存时间），再次保存时更新
 */
class PicBookDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "picbook_played.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Making album_id the primary key is what lets the CONFLICT_REPLACE inserts below keep a
        // single row per album.
        db.execSQL("CREATE TABLE played_album (album_id INTEGER PRIMARY KEY, album TEXT NOT NULL, save_date INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * The list is copy-on-write, so a callback may be added while a save is iterating over it;
     * callbacks run on the thread that saved.
     */
    private val listeners = CopyOnWriteArrayList<UpdateOrDeleteCallback>()

    /** [callback] hears of each read album saved from now on (the rows written) */
    fun listen(callback: UpdateOrDeleteCallback) {
        listeners.add(callback)
    }

    companion object {
        /**
         * Built on first use from the application context; Kotlin's lazy makes that creation
         * synchronized.
         */
        private val INSTANCE by lazy { PicBookDbHelper(App.getContext()) }

        @JvmStatic
        fun getInstance(): PicBookDbHelper = INSTANCE

        /** 保存（或更新）读过的专辑，saveDate 记为现在 */
        @JvmStatic
        fun saveAlbum(album: PicBookAlbumBean) {
            // Sets the passed bean's own saveDate before serialising, so the JSON and the
            // save_date column carry the same time.
            album.saveDate = System.currentTimeMillis()
            val values = ContentValues().apply {
                put("album_id", album.id)
                put("album", JsonUtils.toJson(album))
                put("save_date", album.saveDate)
            }
            getInstance().writableDatabase.insertWithOnConflict("played_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            getInstance().listeners.forEach { it.onFinish(1) }
        }

        /**
         * 读了这本绘本：它的专辑记为读过（已记过的专辑只更新时间，没有记过的以绘本中的专辑 id、名称记下）
         */
        @JvmStatic
        fun save(audioInfo: PicBookAudioInfo) {
            val db = getInstance().writableDatabase
            val now = System.currentTimeMillis()
            // Reads back the stored album so its other fields survive the rewrite; use closes the
            // cursor. A missing row gives a new bean with only the book's album id and name.
            val stored = db.query("played_album", arrayOf("album"), "album_id = ?", arrayOf(audioInfo.albumID.toString()),
                null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            val album = stored?.let { JsonUtils.fromJson(it, PicBookAlbumBean::class.java) }
                ?: PicBookAlbumBean(id = audioInfo.albumID, name = audioInfo.albumName)
            album.saveDate = now
            val values = ContentValues().apply {
                put("album_id", album.id)
                put("album", JsonUtils.toJson(album))
                put("save_date", now)
            }
            db.insertWithOnConflict("played_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            getInstance().listeners.forEach { it.onFinish(1) }
        }
    }
}
