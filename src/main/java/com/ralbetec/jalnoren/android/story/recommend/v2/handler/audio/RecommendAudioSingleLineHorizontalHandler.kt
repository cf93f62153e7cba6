/*
 * Shows a list-area item as a horizontal inner RecyclerView whose children each display a cover,
 * title, subtitle and mark tag. onViewHolderCreated configures the inner list once per holder:
 * spacing, child layout, cover width, per-child binding and clicks. Each bindData stores the area
 * item in the RecyclerView's tag and then swaps in its child list. Child onBind and onClick read
 * that tag back to get the owning area's column, so bindData must have run before any child is
 * bound or tapped.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.getCoverRatioLarge
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing
import com.ralbetec.jalnoren.android.story.recommend.v2.command.openByArea
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.recommend.area.RecommendArea
import app.toast.ClickThrottle
import app.view.disableChangeAnimations
import kotlin.reflect.KClass
import com.drake.brv.annotaion.DividerOrientation
import recommend.AudioListAreaItem

/**
 * 音频栏目单行横向滑动布局的 Handler。
 *
 * 布局：recommend_v2_item_audio_horiznotal_rv
 *
 * 作用：将 [AudioListAreaItem] 中的 [AudioRefPageAreaData] 子项以横向列表绑定到 RecyclerView，
 * 子项包含封面、标题、副标题和角标，点击子项通过 [openByArea] 打开。
 */
class RecommendAudioSingleLineHorizontalHandler :
    BasePageItemHandler<AudioListAreaItem>() {

    /**
     * Lazy, so the width is read once per handler instance and reused by every child created
     * afterwards.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    /**
     * Built once and shared by every cover load in loadPicture.
     */
    private val requestOptions by lazy { getCenterCropOptions() }



    override fun getViewType(): Int = R.layout.recommend_v2_item_audio_horiznotal_rv


    override fun getItemClass(): KClass<AudioListAreaItem> = AudioListAreaItem::class


    override fun BindingAdapter.BindingViewHolder.bindData(item: AudioListAreaItem?) {
        // An early return leaves the inner list showing whatever models it was last given.
        if (item == null) return

        val recyclerView = findView<RecyclerView>(R.id.rv_audio_recommend)
        // 将区域对象存入 recyclerView tag，供子项 onBind / onClick 使用
        recyclerView.setTag(R.id.view_bind_data, item)
        // Assigning models replaces the whole child list. The tag is set first so that children
        // bound as a result already see the new area.
        recyclerView.models = item.renleTraDataList
    }

    /**
     * 配置内部 RecyclerView。
     *
     * 轴向：[DividerOrientation.HORIZONTAL]。
     * 子项为 [AudioRefPageAreaData]，设置封面宽度、绑定数据并处理点击事件。
     */

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val recyclerView = findView<RecyclerView>(R.id.rv_audio_recommend)
        recyclerView.disableChangeAnimations()
        recyclerView.dividerSpace(
            getSectionSpacing(),
            DividerOrientation.HORIZONTAL
        )

        recyclerView.setup {
            addType<AudioRefPageAreaData>(R.layout.recommend_v2_item_audio_child_horizontal)

            onCreate {
                val constraintParams = ConstraintProperties(findView<View>(R.id.cl_audio_icon)).apply {
                    // The width is the screen width times the cover ratio, truncated. With a 1080
                    // px screen and a ratio of 0.3, that is 324 px. It is set in onCreate, so each
                    // recycled child view gets it only once.
                    constrainWidth((screenWidth * getCoverRatioLarge()).toInt())
                }
                // Without this call the constraint stays on the ConstraintProperties object and
                // the cover keeps its layout width.
                constraintParams.apply()
            }
            onBind {
                // The tag is cast to AudioListAreaItem, so the cast throws if no area has been
                // stored yet.
                val owner: RecommendArea = recyclerView.getTag(R.id.view_bind_data) as AudioListAreaItem
                val data = getModel<AudioRefPageAreaData>()

                val ivCover = findView<MagicImageView>(R.id.iv_audio_recommend)
                ivCover.loadImageWithCallback(data.picUrl) { localPath ->
                    loadPicture(ivCover, data, localPath)
                }

                val tvTitle = findView<TextView>(R.id.tv_audio_child_title)
                bindTitle(data.showFields, tvTitle, data.title)

                val tvSubtitle = findView<TextView>(R.id.tv_audio_child_subtitle)
                bindSubtitle(data.showFields, tvSubtitle, data.subTitle)

                val tagImageView = findView<ImageView>(R.id.tag_audio_recommend)
                bindMarkTag(data.showFields, tagImageView, data.coverTag)

                // Gravity is applied after both texts are bound, so it affects their final state.
                applyGravity(data.showFieldsLocation, tvTitle, tvSubtitle)

                // Colors depend on the owning column's position, not on the child's own data.
                ColumnThemeColorizer.applyTitleAndSubtitleColors(owner.columnBean.pos, tvTitle, tvSubtitle)
            }
            onClick(R.id.cl_item_audio_child) {
                // Returns without opening anything when ClickThrottle reports that the call came
                // too soon.
                if (ClickThrottle.isCalledTooQuickly()) return@onClick
                val owner: RecommendArea = recyclerView.getTag(R.id.view_bind_data) as AudioListAreaItem
                // The area is read from the tag at click time, so the open uses the column from
                // the most recent bindData.
                getModel<AudioRefPageAreaData>().openByArea(context, owner.columnBean)
            }
        }
    }


    /**
     * 加载封面图到 ImageView。
     *
     * 调用方式：`view.loadImageWithCallback(url) { localPath -> loadPicture(view, data, localPath) }`
     *
     * @param iv    目标 MagicImageView
     * @param data  子项数据，使用其 picUrl 加载封面
     * @param url   回调传入的字符串（本方法中未使用）
     */
    private fun loadPicture(iv: MagicImageView, data: AudioRefPageAreaData, url: String) {
        iv.run {
            // Glide is bound to this view, and loading into it replaces any earlier request on the
            // same view, so a recycled cover doesn't show a stale image.
            Glide.with(this).load(data.picUrl).apply(requestOptions).into(this)
        }
    }
}
