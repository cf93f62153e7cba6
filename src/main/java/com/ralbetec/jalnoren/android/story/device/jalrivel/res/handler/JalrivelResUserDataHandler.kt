/*
 * Shows the user's schedule and favorite counts in a two-part summary row, and sends a tap on each
 * part to its own screen. bindData writes both numbers and colors each number and its unit by
 * whether the count is zero; in global mode it leaves the row unchanged. onViewHolderCreated
 * adjusts padding and constraint ratios once per holder on tablets. onAttachedAdapter registers
 * the two click targets once per adapter.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res.handler

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.mine.MineNavigator
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.recommend.CountItem
import kotlin.reflect.KClass
import app.route4.RouteNavigator
import app.toast.TabletUtils
import app.ui.Dimens

class JalrivelResUserDataHandler : BasePageItemHandler<CountItem>() {

    override fun getViewType(): Int = R.layout.listen_jalrivel_res_user_data_item

    override fun getItemClass(): KClass<CountItem> {
        return CountItem::class
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        item: CountItem?
    ) {
        // A null item and global mode both return before any view is touched, so a reused holder
        // keeps the numbers and colors it showed before.
        if (item == null) {
            return
        }
        if (ServiceConfig.isGlobalMode()) {
            return
        }

        val scheduleTvCounts = itemView
            .findViewById<TextView>(R.id.listen_jalrivel_res_user_data_schedule_counts_num)
        val favTvCounts = itemView
            .findViewById<TextView>(R.id.listen_jalrivel_res_user_data_fav_counts_num)

        // Counts are shown as plain integers, without the formatCount step used for the recommend
        // cards.
        scheduleTvCounts.text = item.scheduleCounts.toString()
        favTvCounts.text = item.favCounts.toString()

        // The number and its unit label get the same color, so a change from zero to nonzero
        // recolors both together.
        val scheduleTextColor = getCountColor(context, item.scheduleCounts)
        scheduleTvCounts.setTextColor(scheduleTextColor)
        itemView.findViewById<TextView>(R.id.listen_jalrivel_res_user_data_schedule_counts_unit)
            .setTextColor(scheduleTextColor)

        val favTextColor = getCountColor(context, item.favCounts)
        favTvCounts.setTextColor(favTextColor)
        itemView.findViewById<TextView>(R.id.listen_jalrivel_res_user_data_fav_counts_unit)
            .setTextColor(favTextColor)
    }

    private fun getCountColor(context: Context, counts: Int): Int {
        // Only an exact zero gets the first color; any other value, negatives included, gets the
        // second.
        return if (counts == 0) {
            context.getColor(R.color.selsaria_color_B8C2CC)
        } else {
            context.getColor(R.color.selsaria_color_38BCFF)
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.listen_jalrivel_res_user_data_schedule_counts_click,
            R.id.listen_jalrivel_res_user_data_fav_counts_click
        ) { viewId ->
            when {
                viewId == R.id.listen_jalrivel_res_user_data_schedule_counts_click -> {
                    RouteNavigator.openHistory(null)
                }

                viewId == R.id.listen_jalrivel_res_user_data_fav_counts_click -> {
                    MineNavigator.openCollectionTab(3)
                }
            }
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val ccl = itemView.findViewById<View>(R.id.listen_jalrivel_res_user_data_ccl_root)
        // Tablets get 2 dp of horizontal padding and no vertical padding on the root.
        if (TabletUtils.isTablet(context)) {
            val padding = Dimens.intDpToPixels(2)
            ccl.setPadding(padding, 0, padding, 0)
        }
        if (TabletUtils.isTablet(context)) {
            val cclRoot = itemView.findViewById<View>(R.id.listen_jalrivel_res_user_data_ccl)
            // The ratio is set on this view's constraint params, and requestLayout makes it take
            // effect; 768:128 makes the container six times as wide as it is tall.
            ConstraintProperties(cclRoot)
                .dimensionRatio("768:128")
                .apply()
            cclRoot.requestLayout()
            val cclScheduleCountsBg = itemView.findViewById<View>(R.id.listen_jalrivel_res_user_data_schedule_counts_bg)
            // Both count backgrounds use 382:128, just under three times as wide as they are tall.
            ConstraintProperties(cclScheduleCountsBg)
                .dimensionRatio("382:128")
                .apply()
            cclScheduleCountsBg.requestLayout()
            val cclFavCountsBg = itemView.findViewById<View>(R.id.listen_jalrivel_res_user_data_fav_counts_bg)
            ConstraintProperties(cclFavCountsBg)
                .dimensionRatio("382:128")
                .apply()
            cclFavCountsBg.requestLayout()
        }
    }
}
