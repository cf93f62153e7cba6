/*
 * Claims hybrid_host routes whose JSON path matches audioLib. It then opens the song-sheet mall
 * with fields copied from the same params.
 */
package app.route.handlers

import com.ralbetec.jalnoren.base.AppRouter
import logging.Logger2
import org.json.JSONObject

class AudioLibRouter : PageRouter {

    /**
     * Parse failures are caught and read as no match, so the route is left for other routers.
     */
    private fun matchesAudioLib(page: String, params: String?): Boolean {
        if (page != "hybrid_host") return false
        return try {
            val urlStr = JSONObject(params).optString("path", "")
            if (urlStr.isEmpty()) return false
            extractLastSegment(urlStr) == "audioLib"
        } catch (e: Exception) {
            e.printStackTrace(); false
        }
    }

    /**
     * Returns the first run after a slash, stopping at '/' or '&'. For example, "/audioLib&x=1"
     * gives "audioLib", "/a/audioLib" gives "a", and "/audioLib?x=1" gives "audioLib?x=1". Input
     * with no slash gives null.
     */
    private fun extractLastSegment(input: String): String? =
        Regex("/([^&/]+)").find(input)?.groups?.get(1)?.value


    private fun openSongSheetMall(params: String?) {
        if (params == null) return
        // handle calls this only after matchesAudioLib has parsed the same string and found a
        // non-empty path.
        val obj = JSONObject(params)
        val urlStr = obj.optString("path", "")
        if (urlStr.isEmpty()) return
        try {
            val bundle = android.os.Bundle().apply {
                // The page value is fixed and the path is not forwarded; a missing nfcUID or
                // needGuide becomes an empty string.
                putString("page", "audioLib")
                putString("nfcUID", obj.optString("nfcUID", ""))
                putString("needGuide", obj.optString("needGuide", ""))
            }
            AppRouter.navigateIfOnline("/hybridapp/mini_program/song_sheet_mall", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handle(page: String, params: String?): Boolean {
        if (!matchesAudioLib(page, params)) return false
        Logger2.tag("AudioLibRouter").log( "route:$page,params:$params")
        openSongSheetMall(params)
        return true
    }
}
