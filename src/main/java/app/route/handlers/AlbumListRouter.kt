/*
 * Handles the native album-list route. It parses the JSON params for a tag name and type, builds a
 * bundle, and hands it to AppRouter with the album list path. handle claims the page whenever the
 * name matches, even if params are missing or invalid and nothing opens.
 */
package app.route.handlers

import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.story.beanV2.LayoutType
import org.json.JSONObject

class AlbumListRouter : PageRouter {
    /**
     * 打开专辑列表页
     * params: {"tagName", "tagType"}
     */
    private fun openAlbumList(params: String?) {
        if (params == null) return
        try {
            val obj = JSONObject(params)
            val tagName = obj.optString("tagName", "")
            val tagType = obj.optInt("tagType", 0)

            // An empty or absent tagName opens nothing; a missing tagType falls back to 0.
            if (tagName.isNotEmpty()) {
                val bundle = android.os.Bundle().apply {
                    putString("module_name", tagName)
                    // The same tag name fills both module_name and tag_name.
                    putString("tag_name", tagName)
                    putInt("layout_type", LayoutType.LIST_VERTICAL.value)
                    putInt("tag_type", tagType)
                    putInt("IntentFlags", android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                AppRouter.navigateIfOnline("/listen/album/list", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handle(page: String, params: String?): Boolean {
        if (page != "native_albumlist") return false
        openAlbumList(params)
        return true
    }
}
