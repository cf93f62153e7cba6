/*
 * Maps a comma-separated tag string to the drawable resource id of its tag icon.
 */
package app.text2

import com.ralbetec.jalnoren.story.base.R

object TagIconMapper {

    /**
     * Outer commas are stripped first, then tags are tried in a fixed priority order and the first
     * match wins. For example, ",热,新," becomes "热,新" and yields the new icon, because 新 is checked
     * before 热. Null or no known tag gives 0.
     */
    fun iconForTag(markTag: String?): Int {
        if (markTag == null) return 0
        val s = TextAffixes.stripEnclosing(markTag)
        when {
            s.split(",").contains("限免") -> {
                return R.drawable.common_icon_tag_free
            }

            s.split(",").contains("提前听") -> {
                return R.drawable.common_icon_tag_listen_before
            }

            s.split(",").contains("独家") -> {
                return R.drawable.common_icon_tag_exclusive
            }

            s.split(",").contains("新") -> {
                return R.drawable.common_icon_tag_new
            }

            s.split(",").contains("热") -> {
                return R.drawable.common_icon_tag_hot
            }

            s.split(",").contains("荐") -> {
                return R.drawable.common_icon_tag_recommend
            }

            s.split(",").contains("连载") -> {
                return R.drawable.common_icon_tag_continue
            }

            else -> {
                return 0
            }
        }
    }
}
