/*
 * Fills one collection cell from its page-area data. The cover image is loaded into a
 * lifecycle-bound image view. Title, subtitle and corner tag are each bound against showFields,
 * and the two texts are then aligned from showFieldsLocation. Last, the texts are recoloured by
 * column position. Both collection line handlers call this after setting their cell margins, so
 * both cell layouts need every view ID looked up here.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.collection

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

fun BindingViewHolder.bindCollectionItem(
    model: CollectionInfoPageAreaData,
    columnBean: SimpleColumnBean,
    lifecycle: LifecycleOwner
) {

    val iv = findView<FlexPagImageView>(R.id.iv_collection)
    // The owner is attached before setPath, so the image view is already bound to a lifecycle when
    // it receives its first path.
    iv.bindLifecycle(lifecycle)
    iv.setPath(model.picUrl)
    val tvTitle = findView<TextView>(R.id.tv_collection_child_title)
    bindTitle(model.showFields, tvTitle, model.title)
    val tvSubtitle = findView<TextView>(R.id.tv_collection_child_subtitle)
    bindSubtitle(model.showFields, tvSubtitle, model.subTitle)
    val iconTag = findView<ImageView>(R.id.tag_collection)
    bindMarkTag(model.showFields, iconTag, model.coverTag)
    applyGravity(
        model.showFieldsLocation,
        tvTitle,
        tvSubtitle
    )

    // Colours are applied last and are chosen from columnBean.pos alone, so the same column
    // position always passes the same input.
    ColumnThemeColorizer.applyTitleAndSubtitleColors(columnBean.pos, tvTitle, tvSubtitle)

}
