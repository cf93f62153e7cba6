/*
 * Renders single audio entries on a collection page and starts playback when one is tapped.
 * Binding reads cover, tag, title, subtitle, duration and counts from each AudioRefPageAreaData.
 * The click listener fetches the tapped row's model and plays its clickCommand with extras naming
 * this page as the source. Row padding is cleared once per holder.
 */
package com.ralbetec.jalnoren.android.story.ui.collection.handler

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.toast.ClickThrottle
import kotlin.reflect.KClass

class CollectionAudioHandler : BasePageItemHandler<AudioRefPageAreaData>() {

    override fun getViewType(): Int = R.layout.recommend_v2_item_audio_fill_line

    override fun getItemClass(): KClass<out AudioRefPageAreaData> = AudioRefPageAreaData::class

    /**
     * The crop options are built on first access and then reused for every row this handler binds.
     */
    private val optionsLazy = lazy { getCenterCropOptions() }

    private val requestOptions: RequestOptions
        get() = optionsLazy.value

    override fun BindingViewHolder.bindData(data: AudioRefPageAreaData?) {
        data ?: return
        val icon: MagicImageView = itemView.findViewById(R.id.iv_audio)
        // The Glide load of the same URL with center-crop options is passed as a callback, so it
        // runs only when MagicImageView invokes it.
        icon.loadImageWithCallback(data.picUrl) {
            Glide.with(icon).load(data.picUrl).apply(requestOptions).into(icon)
        }
        itemView.findViewById<ImageView>(R.id.tag_audio)
            .setImageResource(data.coverTag)
        itemView.findViewById<TextView>(R.id.tv_audio_title)
            .text = data.audioName.ifEmpty { data.title }
        itemView.findViewById<TextView>(R.id.tv_audio_msg).text = data.subTitle
        // formatElapsedTime takes seconds, so a duration of 125 shows as 02:05.
        itemView.findViewById<TextView>(R.id.tv_audio_duration).text = DateUtils.formatElapsedTime(data.duration)
        itemView.findViewById<TextView>(R.id.tv_audio_play_count)
            .text = AudioCountFormatter.formatPlayCount(data.playCount.toString())
        itemView.findViewById<TextView>(R.id.tv_audio_comment_count)
            .text = AudioCountFormatter.formatCommentCount(data.commentCount)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.rm_v2_item_audio_fill_line_cl) {
            // Returns early when ClickThrottle reports the call came too quickly, so rapid
            // repeated taps do not start playback again.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            (getModel<AudioRefPageAreaData>().clickCommand).play(context, Bundle().apply {
                // These extras label the source, owning page and queue type, with go_type 5, for
                // playback started from this screen.
                putString("source_type", "ByCollect")
                putString("belong_page", "集合页")
                putString("queue_type", "集合音频")
                putInt("go_type", 5)
            })
        }

    }

    override fun BindingViewHolder.onViewHolderCreated() {
        // Padding does not depend on the item, so it is cleared once when the holder is created
        // rather than on every bind.
        itemView.findViewById<View>(R.id.rm_v2_item_audio_fill_line_cl).setPadding(0, 0, 0, 0)
    }
}
