/*
 * A sealed tag hierarchy in which each subclass fixes a highlight flag and a drawable id. applyTo
 * hands the tag to a PriceTagListener to draw, and the companion maps a drawable id back to a new
 * tag instance, with NoTag for anything unknown.
 */
package com.ralbetec.jalnoren.android.story.price

import androidx.annotation.DrawableRes
import com.ralbetec.jalnoren.story.base.R

/**
 *@description 标签类型密封类
 */
sealed class MarkTag(private val label: String) {

    /** 是否是高亮状态 */
    abstract val isHighlighted: Boolean

    /** 对应的标签图片 */
    @get:DrawableRes
    abstract val iconRes: Int

    /**
     * 将本标签交给 [view] 渲染
     */
    open fun applyTo(view: PriceTagListener) = view.bindTag(this)

    // ---- Factory ----

    /**
     * 标签工厂
     */
    companion object MarkTagFactory {

        /**
         * 从图标资源构建对应的 MarkTag
         */
        fun fromIconRes(iconRes: Int): MarkTag = when (iconRes) {
            // Matching is by resource id, so an iconType from album data must equal one of these
            // drawables; 0 or any other value gives NoTag.
            R.drawable.common_icon_tag_new -> NewTag()
            R.drawable.common_icon_tag_hot -> HotTag()
            R.drawable.common_icon_tag_recommend -> RecommendTag()
            R.drawable.common_icon_tag_continue -> ContinueTag()
            R.drawable.common_icon_tag_free -> FreeTag()
            R.drawable.common_icon_tag_listen_before -> ListenBeforeTag()
            R.drawable.common_icon_tag_exclusive -> ExclusiveTag()
            R.drawable.common_icon_tag_audition -> AuditionTag()
            R.drawable.common_icon_tag_vip -> VipPriceState()
            else -> NoTag
        }
    }
}
