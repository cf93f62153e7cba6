package binder

import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R

/**
 * Group header rows (type 83, e.g. 今天 / 昨天 in the play records): the title only, never
 * selectable.
 */
class PlainItemBinder(private val context: StoryEditableAdapter) : LayoutBinder {

    override fun getTypeAndLayout() = 83 to R.layout.story_classify_common_normal_header

    override fun isSelectable() = false

    override fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        helper.setText(R.id.story_classify_header_tv_name, item.title)
    }
}
