/*
 * Binds one AudioGridAreaItem into the recommend_v2_item_audio_child_3 layout and opens its target
 * on tap. bindData sets the item's margins from model.cols and loads the cover through loadPicture
 * with one lazily built center-crop option set. It hands title, subtitle, mark tag and text
 * alignment to shared helpers driven by showFields and showFieldsLocation, then tints both texts
 * by column pos.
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
import recommend.AudioGridAreaItem

class RecommendAudioLineThreeHandler : BasePageItemHandler<AudioGridAreaItem>() {
    /**
     * Built on first use and shared by every cover this handler loads.
     */
    private val glideOptions = lazy { getCenterCropOptions() }

    private fun getRequestOptions(): RequestOptions {
        return glideOptions.value
    }

    override fun getViewType(): Int = R.layout.recommend_v2_item_audio_child_3

    override fun getItemClass() = AudioGridAreaItem::class

    /**
     * Glide load of the model's picUrl into the view with the shared center-crop options; a new
     * load replaces the view's earlier request.
     */
    private fun loadPicture(imageView: MagicImageView, model: AudioRefPageAreaData, handler: com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioLineThreeHandler, s: String) {
        Glide.with(imageView)
            .load(model.picUrl)
            .apply(handler.getRequestOptions())
            .into(imageView)
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        model: AudioGridAreaItem?
    ) {
        // A null model binds nothing and leaves the views as they are.
        if (model == null) {
            return
        }
        val item = itemView.findViewById<View>(R.id.cl_audio_icon)
        // Margins follow model.cols and are reapplied on each bind, so a recycled view takes the
        // spacing of its new item.
        applyMargins(item, model.cols)
        val data = model.renleTraData

        //加载封面图
        val iv_audio_recommend = itemView.findViewById<MagicImageView>(R.id.iv_audio_recommend)
        // Cover loading is started by the widget and finished by loadPicture inside the callback.
        iv_audio_recommend.loadImageWithCallback(data.picUrl) {
            loadPicture(iv_audio_recommend,data,this@RecommendAudioLineThreeHandler, it)
        }

        //主标题
        val tv_audio_child_title = itemView.findViewById<TextView>(R.id.tv_audio_child_title)
        // Whether the title shows, and with what text, is decided by the helper from showFields
        // rather than by this handler.
        bindTitle(data.showFields, tv_audio_child_title, data.title)

        //副标题
        val tv_audio_child_subtitle = itemView.findViewById<TextView>(R.id.tv_audio_child_subtitle)
        bindSubtitle(data.showFields, tv_audio_child_subtitle, data.subTitle)

        //角标
        val tag_audio_recommend = itemView.findViewById<ImageView>(R.id.tag_audio_recommend)
        bindMarkTag(data.showFields, tag_audio_recommend, data.coverTag )
        //主副标题对齐方式
        applyGravity(data.showFieldsLocation, tv_audio_child_title, tv_audio_child_subtitle)
        // Only the title and subtitle are tinted here, with colors keyed by the column pos.
        ColumnThemeColorizer.applyTitleAndSubtitleColors(
            model.columnBean.pos,
            tv_audio_child_title,
            tv_audio_child_subtitle
        )
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // The click is registered once per adapter on the item container. Throttled taps are
        // dropped, and the model is read from the tapped holder at click time.
        onClick(R.id.cl_item_audio_child) {
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val model = getModel<AudioGridAreaItem>()
            model.renleTraData.openByArea(context, model.columnBean)
        }
    }

}
