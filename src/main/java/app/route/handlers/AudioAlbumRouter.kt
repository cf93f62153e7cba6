/*
 * Turns the native audio-album route into a guarded navigation carrying the album ID parsed from
 * the JSON params.
 */
package app.route.handlers

import android.os.Bundle
import org.json.JSONObject
import router.RouteNavigator

class AudioAlbumRouter : PageRouter {

    private fun playAudioAlbum(params: String?) {
        if (params == null) return
        try {
            val obj = JSONObject(params)
            val albumId = obj.optLong("albumid", 0)
            // A missing, non-numeric, zero or negative albumid opens nothing, though handle still
            // returns true.
            if (albumId > 0) {
                val bundle = Bundle().apply { putLong("album_id", albumId) }
                RouteNavigator.getInstance().navigateGuarded(
                    1, bundle
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handle(page: String, params: String?): Boolean {
        if (page != "native_audioalbum") return false
        playAudioAlbum(params)
        return true
    }
}
