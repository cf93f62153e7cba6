/*
 * Binds one AudioColumnsAreaItem into the recommend_v2_item_audio_child_2 layout and opens its
 * target on tap. bindData applies margins from model.cols, loads the cover via loadPicture with a
 * lazily built center-crop option set, and lets shared helpers handle title, subtitle, mark tag
 * and alignment according to showFields and showFieldsLocation. It ends by tinting the two texts
 * by column pos. All view ids carry the _2 suffix of this layout.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.command.openByArea
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import recommend.AudioColumnsAreaItem

class RecommendAudioLineTwoHandler : BasePageItemHandler<AudioColumnsAreaItem>() {
    /**
     * Lazily created once per handler and reused for all later cover loads.
     */
    private val glideOptions = lazy { getCenterCropOptions() }

    private fun getRequestOptions(): RequestOptions {
        return glideOptions.value
    }

    override fun getViewType(): Int = R.layout.recommend_v2_item_audio_child_2

    override fun getItemClass() = AudioColumnsAreaItem::class

    /**
     * Glide fetch of the model's picUrl with the shared center-crop options, replacing any earlier
     * request on the same view.
     */
    private fun loadPicture(imageView: MagicImageView, model: AudioRefPageAreaData, handler: com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioLineTwoHandler, s: String) {
        Glide.with(imageView)
            .load(model.picUrl)
            .apply(handler.getRequestOptions())
            .into(imageView)
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        model: AudioColumnsAreaItem?
    ) {
        // Without a model the row is left unchanged.
        if (model == null) {
            return
        }
        // 动态设置margin
        val item = itemView.findViewById<View>(R.id.cl_audio_icon_2)
        // Spacing depends on model.cols and is set on every bind, so recycled views never keep a
        // previous item's margins.
        applyMargins(item, model.cols)
        val data = model.renleTraData

        //加载封面图
        val iv_audio_recommend = itemView.findViewById<MagicImageView>(R.id.iv_audio_recommend_2)
        // The widget drives the cover load and calls back into loadPicture for the actual Glide
        // request.
        iv_audio_recommend.loadImageWithCallback(data.picUrl) {
            loadPicture(iv_audio_recommend,data, this@RecommendAudioLineTwoHandler,it)
        }

        //主标题
        val tv_audio_child_title = itemView.findViewById<TextView>(R.id.tv_audio_child_title_2)
        bindTitle(data.showFields, tv_audio_child_title, data.title)

        //副标题
        val tv_audio_child_subtitle = itemView.findViewById<TextView>(R.id.tv_audio_child_subtitle_2)
        // The helper uses showFields to decide whether the subtitle appears, so visibility is not
        // set here.
        bindSubtitle(data.showFields, tv_audio_child_subtitle, data.subTitle)

        //角标
        val tag_audio_recommend = itemView.findViewById<ImageView>(R.id.tag_audio_recommend_2)
        // The corner tag is also gated by showFields through the shared helper.
        bindMarkTag(data.showFields, tag_audio_recommend, data.coverTag)

        //主副标题对齐方式
        applyGravity(data.showFieldsLocation, tv_audio_child_title, tv_audio_child_subtitle)
        // Tinting is keyed by the column pos and covers only the title and subtitle.
        ColumnThemeColorizer.applyTitleAndSubtitleColors(
            model.columnBean.pos,
            tv_audio_child_title,
            tv_audio_child_subtitle
        )
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // Set once per adapter on the item container; the model is fetched from the tapped holder
        // at click time, not captured at bind.
        onClick(R.id.cl_item_audio_child_2) {
            // Taps that arrive too quickly after the last one return before any navigation.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val model = getModel<AudioColumnsAreaItem>()
            model.renleTraData.openByArea(context, model.columnBean)
        }
    }

}
