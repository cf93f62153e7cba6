/*
 * Java callers see VersionUtils.isOreoOrLater(); true on API level 26 or higher.
 */
@file:JvmName("VersionUtils")

package app.version

import android.os.Build

fun isOreoOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
