/*
 * Fills one schedule row from the holder's JalrivelScheduleBean model. It loads the cover with
 * Glide and uses one placeholder both while loading and on error. It shows the start–end date
 * range as month/day, the daily start hour and the cover bottom-bar color. The state then sets the
 * label text, the edit controls and the expired overlay. States 1 and 2 allow editing, 3 is in
 * progress, and any other value is labelled expired.
 */
package com.ralbetec.ccc.ui.jalrivel.page.manager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import theme.setBackgroundColor

/**
 * 课表管理列表ViewHolder
 */
object JalrivelScheduleItemBinder {
    /**
     * The pattern has no year, so a range crossing New Year reads like "12/28-01/03".
     */
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.CHINA)

    fun bind(holder: BindingAdapter.BindingViewHolder) {
        val bean = holder.getModel<JalrivelScheduleBean>()
        // 封面
        holder.itemView.findViewById<ImageView>(R.id.jalrivel_list_icon).apply {
            val placeholder = R.drawable.selsaria_jalrivel_icon_placeholder
            Glide.with(this).load(bean.coverUrl).error(placeholder).placeholder(placeholder).into(this)
        }
        // 时间
        holder.itemView.findViewById<TextView>(R.id.jalrivel_list_time).apply {
            // Both ends are formatted the same way, e.g. March 5 to March 11 gives "03/05-03/11".
            text = "${dateFormat.format(Date(bean.startDate))}-${dateFormat.format(Date(bean.endDate))}"
        }
        // 每日开始时间
        holder.itemView.findViewById<TextView>(R.id.jalrivel_everyday_start_time).apply {
            // The hour is shown unpadded, e.g. 8 gives "每天8点".
            text = "每天${bean.getEveryDayHours()}点"
        }

        holder.itemView.findViewById<View>(R.id.jalrivel_list_icon_bottom).apply {
            // A blank or malformed coverBottomBarColor keeps the current background.
            setBackgroundColor(bean.coverBottomBarColor)
        }
        // 状态(1-准备中 2-未生效，3-进行中）
        val state = bean.state
        // 点击 编辑
        holder.itemView.findViewById<View>(R.id.iv_edit).apply {
            // The edit icon and the tap area share this condition, so edit taps, which
            // JalrivelScheduleHandler handles, can happen only in states 1 and 2.
            visibility = if (state == 1 || state == 2) View.VISIBLE else View.GONE
        }
        holder.itemView.findViewById<View>(R.id.v_click_to_edit).apply {
            visibility = if (state == 1 || state == 2) View.VISIBLE else View.GONE
        }

        // 状态
        holder.itemView.findViewById<TextView>(R.id.jalrivel_list_btn).apply {
            // The else branch covers 0, negative values and anything above 3.
            text = when (state) {
                1 -> "准备中"
                2 -> "未生效"
                3 -> "进行中"
                else -> "已过期"
            }
            // Only negative states get the alternate background, so a state of 0 or 4 reads "已过期"
            // on the normal background.
            setBackgroundResource(
                if (bean.state < 0) R.color.selsaria_color_DAE0E6 else R.color.selsaria_color_4DFFFFFF
            )
        }
        holder.itemView.findViewById<View>(R.id.jalrivel_list_expired).apply {
            // The expired overlay follows the same negative-state test as the label background.
            visibility = if (bean.state < 0) View.VISIBLE else View.GONE
        }

    }
}
