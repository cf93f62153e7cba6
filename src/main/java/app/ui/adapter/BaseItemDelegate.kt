/*
 * Gives item delegates a ready view: the holder itself is an ImageView, created without inflating
 * a layout.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 条目代理基类：每个条目是一张铺满的图片，只有一种类型；子类只做绑定。
 */
abstract class BaseItemDelegate : ItemDelegate<View> {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): View {
        return ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Scales the image to cover the whole view and crops what overflows, so no empty bands
            // show.
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Always 0, so each position maps to the one view that createViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int = 0
}
