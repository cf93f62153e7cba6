/*
 * Downloads a URL synchronously with OkHttp into a file, blocking the calling thread, with 10 s
 * connect and read timeouts. Failures are swallowed: an unsuccessful response leaves the file
 * untouched, and an exception after writing begins deletes the partial file.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.player

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

class AudioDownloader {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    fun download(url: String, saveFile: File) {
        var writing = false
        try {
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return
                }
                val body = response.body ?: return
                val parent = saveFile.parentFile
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                // Set before the file is created, so the catch deletes only a file this call began
                // writing.
                writing = true
                saveFile.createNewFile()
                saveFile.sink().buffer().use { sink ->
                    sink.writeAll(body.source())
                }
                // 文件过小视为无效下载
                if (saveFile.exists() && saveFile.length() < 10) {
                    // A body under 10 bytes counts as invalid and is removed, so callers find no
                    // file.
                    saveFile.delete()
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
            if (writing) {
                saveFile.delete()
            }
        }
    }
}
