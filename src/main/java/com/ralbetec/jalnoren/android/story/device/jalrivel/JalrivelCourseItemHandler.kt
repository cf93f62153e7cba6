/*
 * Binds one course cell in the collection list. The icon gets rounded corners and is loaded with
 * Glide, and tapping the icon opens the course through the route navigator using the cell's
 * courseID.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel

import androidx.constraintlayout.utils.widget.ImageFilterView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.route4.RouteNavigator.openCourse
import app.ui.Dimens
import app.view.isTablet
import com.ralbetec.ccc.ui.R as UiR

/**
 * Description:教育合集item
 */
open class JalrivelCourseItemHandler :
    BasePageItemHandler<JalrivelCoursePageAreaData>() {
    override fun getViewType() = R.layout.selsaria_item_jalrivel_course

    override fun getItemClass() = JalrivelCoursePageAreaData::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: JalrivelCoursePageAreaData?) {
        item ?: return

        // The corner radius is 21 dp on tablets and 14 dp elsewhere, converted to pixels.
        val radiusDp = if (isTablet()) 21 else 14
        val radiu = Dimens.intDpToPixels(radiusDp).toFloat()

        val ivIcon = findView<ImageFilterView>(UiR.id.iv_icon)
        // Sets round only when it differs, so a rebind with the same radius leaves the view
        // untouched.
        if (ivIcon.round != radiu) ivIcon.round = radiu

        // The same placeholder shows while the image loads and again if loading fails.
        Glide.with(context)
            .load(item.picUrl)
            .placeholder(UiR.drawable.selsaria_jalrivel_icon_placeholder)
            .error(UiR.drawable.selsaria_jalrivel_icon_placeholder)
            .into(ivIcon)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // 点击图标打开课程
        onClick(R.id.iv_icon) {
            // The model is read at click time, so the tap opens the course bound to that row.
            val data = getModel<JalrivelCoursePageAreaData>()
            openCourse(data.courseID, null)
        }
    }
}
