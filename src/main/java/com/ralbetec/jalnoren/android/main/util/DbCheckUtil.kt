/*
 * Drops a fixed list of tables from the LitePal database in the background. checkDatabase() gets
 * the database on the calling thread and returns quietly if it is null. Otherwise it launches a
 * coroutine on the shared scope that runs DROP TABLE IF EXISTS for each name on the IO dispatcher,
 * one table at a time in array order. deleteTable catches and logs its own failures, so one bad
 * table does not stop the rest. Other exceptions go to CoroutineErrorHandler, and the
 * SupervisorJob keeps one failed launch from cancelling the scope for later calls.
 */
package com.ralbetec.jalnoren.android.main.util

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class DbCheckUtil private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): DbCheckUtil {
            return instanceLazy.value
        }
        private val instanceLazy:Lazy<DbCheckUtil>  = lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            DbCheckUtil()
        }

        /**
         * Names are lowercased before use, and IF EXISTS makes an absent table a no-op, so
         * repeated checks are harmless.
         */
        private val tableNames= arrayOf(
            "PicBookPlayRecordBean",
            "PicBookAlbumCacheBean",
            "Book",
            "BookConverted",
            "BookPictures",
            "BookRoles",
            "BookRoleTimeLines",
            "TempBook",
            "TempBookPictures",
            "TempBookRoles",
            "TempBookRoleTimeLines"
        )
    }

    /**
     * Coroutines start on the main thread and move to IO only for each drop.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineErrorHandler())


    /**
     * 删除数据库表
     **/
    private fun deleteTable(database: SQLiteDatabase, tableName: String) {
        try {
            database.execSQL("DROP TABLE IF EXISTS $tableName")
            Log.e("DBCheckUtil", "deleteTable SUCCESS!!!  tableName: $tableName")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DBCheckUtil", "deleteTable Fail!!!  tableName: $tableName")
        }
    }

    fun checkDatabase() {
        try {
            Log.e("DBCheckUtil", "开始检测数据库.....000------------" + Thread.currentThread())
            // A null database ends the call before any coroutine is launched.
            val database = LitePal.getDatabase() ?: return
            //在IO线程中逐个删除旧表
            scope.launch {
                Log.e("DBCheckUtil", "开始检测数据库.....111------------" + Thread.currentThread())
                for (item in tableNames) {
                    // withContext suspends until each drop finishes, so tables are dropped in
                    // sequence while the loop and its logging stay on Main.
                    withContext(Dispatchers.IO) { deleteTable(database, item.lowercase()) }
                }
                Log.e("DBCheckUtil", "开始检测数据库.....222------------" + Thread.currentThread())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Installed in the scope's context, so errors escaping launch land here instead of crashing
     * the app.
     */
    private class CoroutineErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 在这里捕获异常， exception 就是异常 实例， 在这里处理这个异常就好了
            // 而不需要在每个 launch 中添加 try， catch 语句
            context.cancel()
            Log.e("DBCheckUtil", "检测数据库 Error...")
        }
    }

}
