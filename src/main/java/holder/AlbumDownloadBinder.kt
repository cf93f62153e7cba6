package holder

import binder.LayoutBinder
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R

/**
 * Downloaded album rows (type 84): the album binding of the common adapter, with the number of
 * its downloaded audios as summary.
 */
class AlbumDownloadBinder(private val context: StoryEditableAdapter) : LayoutBinder {

    override fun getTypeAndLayout() = 84 to R.layout.story_editable_item_album

    override fun isSelectable() = true

    override fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        item.albumInfo ?: return
        context.bindAlbumLastPlayed(helper, item)
        helper.setText(R.id.story_album_item_tv_summary, "已下载" + (item.subItems?.size ?: 0) + "集")
        helper.setGone(R.id.story_album_item_tv_client_tag, false)
    }
}
