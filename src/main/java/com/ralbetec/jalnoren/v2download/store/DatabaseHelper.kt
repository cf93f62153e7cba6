/*
 * Opens the V2DownloadDB SQLite database, version 1, through one shared helper and creates its
 * DownloadInfo table on first open. init must run before getInstance, which returns null until
 * then.
 */
package com.ralbetec.jalnoren.v2download.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context, "V2DownloadDB", null, 1) {
    companion object {
        /**
         * Set by init; getInstance checks whether it has been set.
         */
        private lateinit var mContext: Context

        /**
         * Built once, from the context that init stored first. A later init call replaces mContext
         * but still returns this first helper.
         */
        private val sharedInstance: DatabaseHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DatabaseHelper(mContext)
        }

        fun getInstance(): DatabaseHelper? {
            return if (::mContext.isInitialized) {
                sharedInstance
            } else {
                null
            }
        }

        /**
         * Stores the context and returns the shared helper, creating it on the first call.
         */
        fun init(context: Context): DatabaseHelper {
            mContext = context
            return sharedInstance
        }
    }

    /**
     * Runs only when the database file is first created. Because onUpgrade does nothing and the
     * version stays 1, a schema change here does not reach existing databases.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        // key has no UNIQUE constraint. saveAll keeps one row per key by looking the key
        // up before it inserts. SQLite does not enforce VARCHAR lengths.
        db?.execSQL(
            """
            CREATE TABLE DownloadInfo (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                key VARCHAR(50) NOT NULL,
                name VARCHAR(50) NOT NULL,
                type VARCHAR(10) NOT NULL,
                createDate INTEGER NOT NULL,
                updateDate INTEGER NOT NULL,
                originUrl TEXT,
                isRealUrl INTEGER NOT NULL,
                fileSize INTEGER NOT NULL,
                downloadedSize INTEGER NOT NULL,
                downloadState INTEGER NOT NULL,
                savePath TEXT NOT NULL,
                extras BLOB,
                belongQueueTag TEXT
            )
        """
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // 版本更新操作
    }
}
