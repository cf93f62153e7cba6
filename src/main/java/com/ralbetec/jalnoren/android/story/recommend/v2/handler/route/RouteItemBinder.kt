/*
 * Fills a route card's shared views from a RouteInfoPageAreaData and is called by both route line
 * handlers. Each text and tag binder receives model.showFields together with its value. The title
 * and subtitle views found here are reused for gravity and for colours, and the colours come from
 * the column's pos, not from the model.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.route

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

/**
 * 路由卡片数据绑定工具
 */
fun BindingViewHolder.bind(
    model: RouteInfoPageAreaData,
    columnBean: SimpleColumnBean,
    owner: LifecycleOwner
) {
    val pagImageView = findView<FlexPagImageView>(R.id.iv_route)
    // The image view is tied to the owner's lifecycle before setPath receives model.picUrl.
    pagImageView.bindLifecycle(owner)
    pagImageView.setPath(model.picUrl)

    val titleTv = findView<TextView>(R.id.tv_route_child_title)
    bindTitle(model.showFields, titleTv, model.title)

    val subtitleTv = findView<TextView>(R.id.tv_route_child_subtitle)
    bindSubtitle(model.showFields, subtitleTv, model.subTitle)

    val tagIc = findView<ImageView>(R.id.tag_route)
    bindMarkTag(model.showFields, tagIc, model.coverTag)

    // bindGravity, imported here as applyGravity, takes showFieldsLocation and both text views.
    applyGravity(model.showFieldsLocation, titleTv, subtitleTv)

    ColumnThemeColorizer.applyTitleAndSubtitleColors(columnBean.pos, titleTv, subtitleTv)
}
