/*
 * Renders one course entry in the paged course list and handles taps on its icon. The handler is
 * registered for JalrivelCourseListBean items under the course item layout. The bind step loads
 * the item's picture into the icon with Glide and shows the placeholder drawable while loading and
 * on failure. A throttled click on the icon opens the course for the device id given at
 * construction.
 */
package com.ralbetec.ccc.ui.jalrivel.page.courselist

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import app.toast.ClickThrottle
import app.route4.RouteNavigator.openCourse
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseListBean

internal class JalrivelCourseItemHandler(
    private val deviceID: String
) : BasePageItemHandler<JalrivelCourseListBean>() {
    override fun getViewType(): Int = R.layout.selsaria_item_jalrivel_course

    override fun getItemClass() = JalrivelCourseListBean::class

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.iv_icon) {
            // Taps that come too fast are dropped, so a double tap opens the course only once.
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            // The click is ignored if the holder has no bound model of this type.
            val item = getModelOrNull<JalrivelCourseListBean>() ?: return@onClick
            // A missing fieldData or courseID is passed on as an empty string, not as null.
            openCourse(item.fieldData?.courseID.orEmpty(), deviceID)
        }
    }

    override fun BindingAdapter.BindingViewHolder.bindData(bean: JalrivelCourseListBean?) {
        // A null bean leaves the view as it is, which may still show a previously bound image.
        bean ?: return
        val ivIcon = itemView.findViewById<ImageFilterView>(R.id.iv_icon)
        Glide
            .with(itemView.context)
            .load(bean.picUrl)
            .placeholder(R.drawable.selsaria_jalrivel_icon_placeholder)
            .error(R.drawable.selsaria_jalrivel_icon_placeholder)
            .into(ivIcon)
    }
}
