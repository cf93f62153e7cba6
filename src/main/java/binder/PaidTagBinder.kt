/*
 * Binds item type 82 from the row's audioInfo into the audio layout, filling cover, name, album
 * name and duration. The cover icon is then set by AudioPriceTags or hidden, depending on the flag
 * given at construction.
 */
package binder

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R

/**
 * Single audio rows (type 82): cover, name, album name and duration, with the paid tag on the
 * cover when enabled.
 */
class PaidTagBinder(
    private val context: StoryEditableAdapter,
    private val bubbleEnabled: Boolean,
) : LayoutBinder {

    override fun getTypeAndLayout() = 82 to R.layout.story_editable_item_audio

    override fun isSelectable() = true

    override fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        val audioInfo = item.audioInfo ?: return
        context.loadCover(helper.getView(R.id.story_audio_item_iv_img), audioInfo.img)
        helper.setText(R.id.story_audio_item_tv_name, audioInfo.name)
        helper.setText(R.id.story_audio_item_tv_subname, audioInfo.albumName ?: "")
        // formatElapsedTime reads the value as seconds: a time of 125 shows as 02:05, and 3725 as
        // 1:02:05.
        helper.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.time.toLong()))
        val coverIcon = helper.getView<ImageView>(R.id.story_audio_item_iv_cover_icon)
        if (bubbleEnabled) {
            AudioPriceTags.applyAudioTag(coverIcon, audioInfo)
        } else {
            // With the tag off, the icon is hidden on every bind, so no tag stays from a recycled
            // row.
            coverIcon.visibility = View.GONE
        }
    }
}
