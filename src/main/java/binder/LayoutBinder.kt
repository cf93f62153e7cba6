package binder

import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean

/**
 * Binds the rows of one item type of a [com.ralbetec.jalnoren.android.story.StoryEditableAdapter]
 * into their layout.
 */
interface LayoutBinder {
    /** The item type and the layout its rows are inflated from. */
    fun getTypeAndLayout(): Pair<Int, Int>

    /** Whether rows of this type take part in multi-selection. */
    fun isSelectable(): Boolean

    fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean)
}
