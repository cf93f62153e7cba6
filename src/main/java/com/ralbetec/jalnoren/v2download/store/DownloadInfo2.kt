/*
 * Stores and loads DownloadInfo2 rows in the DownloadInfo table through the shared DatabaseHelper.
 * fromCursor and toContentValues map between columns and fields. saveAll inserts or updates by
 * key, find reads by key, save updates by id, and delete removes rows that match a condition the
 * caller gives. Each public method takes the companion's lock, opens the database and closes it
 * when done. If DatabaseHelper has not been initialised, the database is null: nothing is written
 * and find returns null.
 */
package com.ralbetec.jalnoren.v2download.store

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Calendar

/**
 * One row of the DownloadInfo table. An id of 0 means the row has not been stored yet. errorNum
 * has no column, so it is lost on every read.
 */
class DownloadInfo2(
    var id: Long = 0,
    val key: String,                // 对应 [key] VARCHAR(50) NOT NULL
    val name: String = "",          // name VARCHAR(50) NOT NULL
    val type: String,              // type VARCHAR(10) NOT NULL
    val createDate: Long = Calendar.getInstance().timeInMillis,     // createDate INTEGER NOT NULL
    val updateDate: Long = Calendar.getInstance().timeInMillis,     // updateDate INTEGER NOT NULL
    var originUrl: String,             // originUrl TEXT
    val isRealUrl: Int = 1,           // isRealUrl INTEGER NOT NULL

    var fileSize: Long = 0,         // fileSize INTEGER NOT NULL
    var downloadedSize: Long = 0,   // downloadedSize INTEGER NOT NULL
    var downloadState: Int = 0,    // downloadState INTEGER NOT NULL
    var savePath: String,            // savePath TEXT NOT NULL

    var errorNum: Int = 0,        // 重试次数（代码层面字段，不落库）

    val extras: String = "{}", //文件其它的一些元数据（保留）
    var belongQueueTag: String = "", //属于哪个队列的Tag
    ): BaseInfo() {


    companion object {

        /**
         * Looks each column up by name, so the column order of SELECT * does not matter; the lint
         * suppression covers getColumnIndex possibly returning -1.
         */
        @SuppressLint("Range")
        private fun fromCursor(cursor: Cursor): DownloadInfo2 {
            val id = cursor.getLong(cursor.getColumnIndex("id"))
            val key = cursor.getString(cursor.getColumnIndex("key"))
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val type = cursor.getString(cursor.getColumnIndex("type"))
            val createDate = cursor.getLong(cursor.getColumnIndex("createDate"))
            val updateDate = cursor.getLong(cursor.getColumnIndex("updateDate"))
            val originUrl = cursor.getString(cursor.getColumnIndex("originUrl"))
            val isRealUrl = cursor.getInt(cursor.getColumnIndex("isRealUrl"))

            val fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"))
            val downloadedSize = cursor.getLong(cursor.getColumnIndex("downloadedSize"))
            val downloadState = cursor.getInt(cursor.getColumnIndex("downloadState"))
            val savePath = cursor.getString(cursor.getColumnIndex("savePath"))
            val extras = cursor.getString(cursor.getColumnIndex("extras"))
            val belongQueueTag = cursor.getString(cursor.getColumnIndex("belongQueueTag"))

            return DownloadInfo2(
                id = id,
                key = key,
                name = name,
                type = type,
                createDate = createDate,
                updateDate = updateDate,
                originUrl = originUrl,
                isRealUrl = isRealUrl,

                fileSize = fileSize,
                downloadedSize = downloadedSize,
                downloadState = downloadState,
                savePath = savePath,
                extras = extras,
                belongQueueTag = belongQueueTag
            )
        }

        /**
         * Leaves out id, so inserts let SQLite assign the AUTOINCREMENT id and updates never
         * change a row's id.
         */
        private fun toContentValues(info: DownloadInfo2): ContentValues {
            val values = ContentValues().apply {
                put("key", info.key)
                put("name", info.name)
                put("type", info.type)
                put("createDate", info.createDate)
                put("updateDate", info.updateDate)
                put("originUrl", info.originUrl)
                put("isRealUrl", info.isRealUrl)

                put("fileSize", info.fileSize)
                put("downloadedSize", info.downloadedSize)
                put("downloadState", info.downloadState)
                put("savePath", info.savePath)
                put("extras", info.extras)
                put("belongQueueTag", info.belongQueueTag)
            }
            return values
        }

        /**
         * Uses the caller's open database and does not close it, so saveAll can run every lookup
         * on one connection. When several rows share the key, the first row returned is used. A
         * failed query returns null, the same as a missing row, and saveAll then inserts.
         */
        private fun queryByKey(db: SQLiteDatabase?, key: String): DownloadInfo2? {
            var result: DownloadInfo2? = null
            try {
                val cursor = db?.rawQuery("SELECT * FROM DownloadInfo WHERE [key]=?", arrayOf(key))
                cursor?.let {
                    if (it.moveToFirst()) {
                        result = fromCursor(it)
                    }
                    it.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Rewrites every stored column of the row whose id matches; errors are printed and
         * swallowed.
         */
        private fun updateRecord(db: SQLiteDatabase?, info: DownloadInfo2) {
            try {
                val values = toContentValues(info)
                db?.update("DownloadInfo", values, "id=?", arrayOf(info.id.toString()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * saveAll, delete, find and save all lock the companion object, so these calls never
         * overlap one another.
         */
        @Synchronized
        fun saveAll(infoList: List<DownloadInfo2>) {
            val dbHelper = DatabaseHelper.getInstance()
            val db = dbHelper?.writableDatabase
            try {
                for (info in infoList) {
                    // Example: a list holds two new infos with the same key. The first is inserted
                    // and gets the new id; the second finds that row, takes its id and overwrites
                    // it. Both end with the same id, and the second's values are stored.
                    val exist = queryByKey(db, info.key)
                    if (exist == null) {
                        val values = toContentValues(info)
                        // SQLiteDatabase.insert returns -1 on failure and a null database gives 0,
                        // so either value can be left in id.
                        info.id = db?.insert("DownloadInfo", null, values) ?: 0
                    } else {
                        info.id = exist.id
                        updateRecord(db, info)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closes the helper's database after every call; the next call reopens it through
                // writableDatabase or readableDatabase.
                db?.close()
            }
        }

        /**
         * Passes the caller's clause and arguments straight to SQLite; for example, delete("id=?",
         * "5") removes row 5.
         */
        @Synchronized
        fun delete(whereClause: String, vararg whereArgs: String) {
            val dbHelper = DatabaseHelper.getInstance()
            val db = dbHelper?.writableDatabase
            try {
                db?.delete("DownloadInfo", whereClause, whereArgs)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db?.close()
            }
        }

        /**
         * Runs the same lookup as queryByKey, but on its own readable connection, which it closes
         * before returning.
         */
        @Synchronized
        fun find(key: String): DownloadInfo2? {
            val dbHelper = DatabaseHelper.getInstance()
            val db = dbHelper?.readableDatabase
            var result: DownloadInfo2? = null
            try {
                val cursor = db?.rawQuery("SELECT * FROM DownloadInfo WHERE [key]=?", arrayOf(key))
                cursor?.let {
                    if (it.moveToFirst()) {
                        result = fromCursor(it)
                    }
                    it.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db?.close()
            }
            return result
        }

        /**
         * Updates by id only. An info whose id is still 0 matches no row, so nothing is written
         * until saveAll has inserted it.
         */
        @Synchronized
        fun save(info: DownloadInfo2) {
            val dbHelper = DatabaseHelper.getInstance()
            val db = dbHelper?.writableDatabase
            try {
                val values = toContentValues(info)
                db?.update("DownloadInfo", values, "id=?", arrayOf(info.id.toString()))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db?.close()
            }
        }
    }

    /**
     * Compares only originUrl and savePath; key, id and state are ignored, so the same URL saved
     * to two paths counts as two tasks.
     */
    fun isSameTask(info: DownloadInfo2): Boolean {
        return originUrl == info.originUrl && savePath == info.savePath
    }

}
