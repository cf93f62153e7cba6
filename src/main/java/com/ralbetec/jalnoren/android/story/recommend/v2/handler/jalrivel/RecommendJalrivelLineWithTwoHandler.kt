/*
 * Binds two-per-line audio album cells whose pageArea holds course data. Binding sets margins for
 * a fixed count of two and loads the cover, with a Glide center-crop load as the callback path. It
 * then binds title, subtitle, mark tag and listener count against showFields, and aligns the text
 * last. Center-crop options are built lazily once per handler and reused on every bind. A tap
 * passes a throttle check and a network-state check before running the course's click command.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.jalrivel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindUserCountVisibility
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.recommend2.AudioAlbumItem
import app.toast.ClickThrottle
import app.util2.formatCount
import kotlin.reflect.KClass

class RecommendJalrivelLineWithTwoHandler :
    BasePageItemHandler<AudioAlbumItem>() {

    override fun getViewType(): Int = R.layout.recommend_v2_item_jalrivel_child_2
    override fun getItemClass(): KClass<AudioAlbumItem> = AudioAlbumItem::class

    /**
     * lazy defers building the options until the first image callback runs, so handlers that never
     * load an image never create them.
     */
    private val requestOptionsHolder = lazy { getCenterCropOptions() }

    override fun BindingViewHolder.bindData(item: AudioAlbumItem?) {
        item ?: return

        // The column count is fixed at 2 here, unlike the collection handlers, which read cols
        // from the item.
        applyMargins(
            targetView = findView<View>(R.id.cl_jalrivel_icon),
            itemCount = 2
        )
        // pageArea must be JalrivelCoursePageAreaData. Any other type makes this cast throw
        // ClassCastException during binding.
        val model = item.pageArea as JalrivelCoursePageAreaData

        findView<MagicImageView>(R.id.iv_jalrivel_recommend).apply {
            // The callback ignores its argument and reloads the same picUrl into this view through
            // Glide, using the shared center-crop options.
            loadImageWithCallback(
                model.picUrl
            ){ _ ->
                Glide.with(this)
                    .load(model.picUrl)
                    .apply(requestOptions)
                    .into(this)
            }
        }
        val tvTitle = findView<TextView>(R.id.tv_jalrivel_child_title)
        // A blank showTitle falls back to courseName. For example, a showTitle of "   " shows
        // courseName, while "Intro" is shown as is.
        bindTitle(
            model.showFields,
            tvTitle,
            model.showTitle.takeIf {
                it.isNotBlank()
            } ?: model.courseName)
        val tvSubTitle = findView<TextView>(R.id.tv_jalrivel_child_subtitle)
        bindSubtitle(model.showFields, tvSubTitle, model.subTitle)
        val iconTag = findView<ImageView>(R.id.tag_jalrivel_recommend)
        bindMarkTag(model.showFields, iconTag, model.coverTag)

        // 听读人数
        val groupAudioCount = findView<View>(R.id.group_audio_count)
        val groupAudioCountText = findView<TextView>(R.id.story_jalrivel_item_tv_update_tips)
        // userCount is narrowed to Int before formatting, and the text is set only from inside
        // this callback.
        bindUserCountVisibility(model.showFields, groupAudioCount) {
            // 根据组件的 userCount 设置听读人数
            groupAudioCountText.text = formatCount(model.userCount.toInt())
        }

        // Alignment runs after both texts are bound, so it applies to whatever visibility and
        // content those calls left.
        applyGravity(
            model.showFieldsLocation,
            tvTitle,
            tvSubTitle
        )
    }

    private val requestOptions get() = requestOptionsHolder.value

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.cl_item_jalrivel_child_2
        ) {
            // Taps that ClickThrottle reports as too quick are dropped before the model is read.
            if (ClickThrottle.isCalledTooQuickly()){
                return@onClick
            }
            if (context.isNetworkConnected()){
                return@onClick
            }
            // Unlike the collection handlers, this uses getModel with no null fallback, and it
            // repeats the pageArea cast from bindData.
            val item = getModel<AudioAlbumItem>()
            (item.pageArea as JalrivelCoursePageAreaData)
                .clickCommand.handleClick(context, item.columnBean, Bundle())
        }
    }
}
