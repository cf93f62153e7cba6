/*
 * Decides when the notification-permission dialog may show, and records each showing in a private
 * preferences file. The dialog may show only when system notifications are off, don't-remind is
 * not set, and no showing is recorded for today's date key.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.ralbetec.jalnoren.core.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 开启通知权限弹窗的显示规则：通知未开启、用户没有勾选“不再提示”、当天还没有弹过时才弹
 */
object NotificationUtils {

    private const val PREFS = "picbook_notification_dialog"
    private const val KEY_DONT_REMIND = "dont_remind"
    private const val KEY_LAST_DATE = "last_date"
    private const val KEY_SHOW_COUNT = "show_count"

    private fun prefs(context: Context = App.getContext()) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun shouldShowDialog(context: Context?): Boolean {
        if (context == null) return false
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
        val prefs = prefs(context)
        if (prefs.getBoolean(KEY_DONT_REMIND, false)) return false
        // A missing stored date also differs from today's key, so the first check allows the
        // dialog.
        return prefs.getString(KEY_LAST_DATE, "") != currentDateKey()
    }

    /** 记下今天已弹过，并累计弹出次数 */
    @JvmStatic
    fun recordDialogShown() {
        val prefs = prefs()
        prefs.edit()
            .putString(KEY_LAST_DATE, currentDateKey())
            .putInt(KEY_SHOW_COUNT, prefs.getInt(KEY_SHOW_COUNT, 0) + 1)
            .apply()
    }

    @JvmStatic
    fun setDontRemind(dontRemind: Boolean) {
        prefs().edit().putBoolean(KEY_DONT_REMIND, dontRemind).apply()
    }

    /** 当天的日期键，例如 20261216 */
    @JvmStatic
    fun currentDateKey(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** 一次弹窗的上报标识：日期键加上第几次弹出，例如 20261216-3 */
    @JvmStatic
    fun dialogKey(dateKey: String): String = dateKey + "-" + prefs().getInt(KEY_SHOW_COUNT, 0)
}
