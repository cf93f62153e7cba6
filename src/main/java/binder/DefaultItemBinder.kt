/*
 * Binds rows of item type 86 from the row's jalrivelBean course: the adapter loads the cover, the
 * name and subtitle fill the two text views, and the client tag view is hidden.
 */
package binder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R

/**
 * Picture-book course rows (type 86): cover, course name and subtitle.
 */
class DefaultItemBinder(private val context: StoryEditableAdapter) : LayoutBinder {

    override fun getTypeAndLayout() = 86 to R.layout.story_editable_item_album

    override fun isSelectable() = true

    override fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        val course = item.jalrivelBean ?: return
        context.loadCover(helper.getView(R.id.story_album_item_iv_img), course.coverUrl)
        helper.setText(R.id.story_album_item_tv_name, course.courseName)
        helper.setText(R.id.story_album_item_tv_summary, course.subTitle)
        // Type 81 inflates the same album layout and may show this tag, so a recycled view is
        // reset here.
        helper.getView<View>(R.id.story_album_item_tv_client_tag).visibility = View.GONE
    }
}
