/*
 * Checks that the download manager, given a group of twelve lyric files whose first two fail with
 * a server error, ends up with exactly five requests held open at the server. A MockWebServer
 * dispatcher records each path that does not fail in a shared set and then blocks on a latch, so
 * each held request keeps its download running. The test polls that set, waits two seconds more
 * for any extra request, and compares it with the expected paths. The finally block releases the
 * latch before shutting the server down, so the blocked dispatcher threads can return.
 */
package com.ralbetec.jalnoren.v2download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A group of downloads runs at most five at a time; a download that fails frees its one place for the next.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadManager2Test {

    @Test
    fun failedDownloadsLeaveFiveRunning() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The connectivity shadow reports an active, connected Wi-Fi network for the manager to
        // see.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED
            )
        )
        // the first two files fail at the server; the others are held there until the end of the test
        val running = ConcurrentHashMap.newKeySet<String>()
        val done = CountDownLatch(1)
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                if (path.startsWith("/fail")) return MockResponse().setResponseCode(500)
                running.add(path)
                // Blocks this dispatcher thread until the finally block counts the latch down, or
                // 30 s pass, so each recorded path stays a running download.
                done.await(30, TimeUnit.SECONDS)
                return MockResponse().setBody("[00:00.00]lrc")
            }
        }
        server.start()
        try {
            val manager = DownloadManager2.createInstance(app, true)
            // the engine's own limit is raised so that only the manager's five places count
            DownloadDispatcher.setMaxParallelRunningCount(20)
            val dir = File(app.filesDir, "lrc")
            // Indices 0 and 1 get /fail paths and 2 to 11 get /lrc paths, so with five places the
            // running set should be /lrc2 to /lrc6 once both failures have freed theirs.
            val files = ArrayList((0 until 12).map { i ->
                val path = if (i < 2) "/fail$i" else "/lrc$i"
                DownloadInfo2(
                    key = "lrc$i", type = "lrc", originUrl = server.url(path).toString(),
                    savePath = File(dir, "$i.lrc").path
                )
            })
            manager.addTaskGroup("7", files, false)

            for (i in 0 until 100) {
                if (running.size >= 5) break
                Thread.sleep(100)
            }
            // The extra two seconds give a sixth request, if the manager started one, time to
            // reach the dispatcher before the set is compared.
            Thread.sleep(2000)
            assertEquals(setOf("/lrc2", "/lrc3", "/lrc4", "/lrc5", "/lrc6"), running.toSet())
        } finally {
            // Counting down first lets the held dispatches return before the server shuts down.
            done.countDown()
            server.shutdown()
        }
    }
}
