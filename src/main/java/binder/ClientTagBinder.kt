package binder

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R

/**
 * Album rows (type 81): the album binding of the common adapter, the paid tag on the cover and
 * the album's client tag (e.g. 电台) as a bubble, each when enabled.
 */
class ClientTagBinder(
    private val context: StoryEditableAdapter,
    private val paidBubbleEnabled: Boolean,
    private val clientBubbleEnabled: Boolean,
) : LayoutBinder {

    override fun getTypeAndLayout() = 81 to R.layout.story_editable_item_album

    override fun isSelectable() = true

    override fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        val albumInfo = item.albumInfo ?: return
        context.bindAlbumLastPlayed(helper, item)
        if (!paidBubbleEnabled) {
            helper.getView<View>(R.id.story_album_item_iv_cover_icon)?.visibility = View.GONE
        }
        val clientTag = albumInfo.clientTag
        val showClientTag = clientBubbleEnabled && !clientTag.isNullOrEmpty()
        val tagView = helper.getView<TextView>(R.id.story_album_item_tv_client_tag)
        tagView.visibility = if (showClientTag) View.VISIBLE else View.GONE
        tagView.text = clientTag
    }
}
