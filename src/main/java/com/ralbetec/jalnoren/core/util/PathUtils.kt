package com.ralbetec.jalnoren.core.util

import com.ralbetec.android.base.AppContextHolder
import java.io.File

object PathUtils {
    /** The app's folder for temporary files (in its cache), made when missing. */
    @JvmStatic
    fun getTempDir(): String {
        val dir = File(AppContextHolder.getContext().cacheDir, "temp")
        dir.mkdirs()
        return dir.absolutePath
    }
}
