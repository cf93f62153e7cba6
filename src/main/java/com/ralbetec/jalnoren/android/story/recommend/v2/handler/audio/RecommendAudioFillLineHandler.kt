/*
 * Fills one full-width audio row from an AudioSingleAreaItem and opens its target on tap.
 * getItemClass and getViewType tie that item type to its layout. bindData fills the cover, texts,
 * counts, mark tag and column colors, and the click set up in onAttachedAdapter reads the bound
 * model at tap time. All cover loads share one lazily built center-crop RequestOptions.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.command.openByArea
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import recommend.AudioSingleAreaItem

class RecommendAudioFillLineHandler : BasePageItemHandler<AudioSingleAreaItem>() {

    /**
     * Created on the first cover load and reused for every later row, so binds do not rebuild the
     * options.
     */
    private val glideOptions = lazy { getCenterCropOptions() }

    private fun getRequestOptions(): RequestOptions {
        return glideOptions.value
    }

    override fun getViewType(): Int = R.layout.recommend_v2_item_audio_fill_line

    override fun getItemClass() = AudioSingleAreaItem::class

    /**
     * Loads the model's picUrl with the shared center-crop options; into replaces any earlier
     * Glide request on the same recycled view.
     */
    private fun loadPicture(icon: MagicImageView, model: AudioRefPageAreaData, handler: com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioFillLineHandler, s: String) {
        Glide.with(icon)
            .load(model.picUrl)
            .apply(handler.getRequestOptions())
            .into(icon)
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        model: AudioSingleAreaItem?
    ) {
        // Nothing is bound for a null model, so the views keep whatever content they already show.
        if (model == null) {
            return
        }
        //区域数据
        val data = model.audioRefPageAreaData
        //加载封面图
        val ivAudio = itemView.findViewById<MagicImageView>(R.id.iv_audio)
         // The cover goes through the widget's callback, which hands off to loadPicture for the
         // Glide load.
         ivAudio.loadImageWithCallback(data.picUrl) {
             loadPicture(ivAudio,data,this@RecommendAudioFillLineHandler, it)
        }

        //标题
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_audio_title)
        tvTitle.text = data.title

        val tvSubTitle = itemView.findViewById<TextView>(R.id.tv_audio_msg)
        // Blank or whitespace-only subtitles hide the view. A real subtitle also resets it to
        // VISIBLE, since a recycled row may still be GONE from an earlier item.
        data.subTitle.takeIf { it.isNotBlank() }?.let {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = it
        } ?: tvSubTitle.run {
            this.visibility = View.GONE
        }

        //时长
        val tvDuration = itemView.findViewById<TextView>(R.id.tv_audio_duration)
        // formatElapsedTime takes seconds: 125 shows as 02:05 and 3725 as 1:02:05.
        tvDuration.text = DateUtils.formatElapsedTime(data.duration)

        //播放次数
        val tvPlayTime = itemView.findViewById<TextView>(R.id.tv_audio_play_count)
        tvPlayTime.text = AudioCountFormatter.formatCountText(data.playCount.toString())

        //评论数量
        val tvCommentTime = itemView.findViewById<TextView>(R.id.tv_audio_comment_count)
        tvCommentTime.text = AudioCountFormatter.formatCommentCount(data.commentCount)
        // Global mode hides both the comment count and its icon; the icon lookup uses ?. so a
        // layout without that view is skipped.
        val isGlobalMode = ServiceConfig.isGlobalMode()
        tvCommentTime.visibility = if (isGlobalMode) View.GONE else View.VISIBLE
        itemView.findViewById<View>(R.id.iv_audio_comment_count)?.visibility =
            if (isGlobalMode)  View.GONE else View.VISIBLE
            //角标
        val tagAudio = itemView.findViewById<ImageView>(R.id.tag_audio)
        bindMarkTag(data.showFields, tagAudio, data.coverTag)

        // 应用列主题色
        val columnId = model.columnBean.pos
        // All colors key off the column pos. The duration, play and comment texts take the
        // subtitle colors, and the three stat icons take the number-icon colors.
        ColumnThemeColorizer.applyTitleAndSubtitleColors(columnId, tvTitle, tvSubTitle)
        ColumnThemeColorizer.applySubtitleColors(columnId, tvDuration, tvPlayTime, tvCommentTime)
        ColumnThemeColorizer.applyNumberIconColors(columnId,
            itemView.findViewById(R.id.iv_audio_duration),
            itemView.findViewById(R.id.iv_audio_play_count),
            itemView.findViewById(R.id.iv_audio_comment_count))
    }

    /**
     * Registered once per adapter on the row container; getModel reads the item bound to the
     * tapped holder, so a recycled row opens its current item.
     */
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.rm_v2_item_audio_fill_line_cl) {
            // A tap that follows the previous one too quickly is ignored before the model is read.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val model = getModel<AudioSingleAreaItem>()
            model.audioRefPageAreaData.openByArea(context, model.columnBean)
        }
    }

}
