/*
 * Binds three kinds of schedule list rows (course title, day off, course audio) onto recycled view
 * holders of a BRV BindingAdapter. Each binder first hides every view it may toggle and then shows
 * only what the model's state calls for, so a recycled row does not keep that visibility from its
 * previous item. Each model's index picks the connector lines: titles show both lines for 3, the
 * top line for 2 and the bottom line for 1, while day-off and audio rows show their single line
 * only for 3. The title binder also needs the caller's current time to choose the dot color.
 */
package com.ralbetec.ccc.ui.jalrivel.page.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import calendar.JalrivelCalendarItemAudioBean
import calendar.IndexItem
import calendar.JalrivelTitleItem
import image.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日程表课程标题条目的绑定
 */
@SuppressLint("SimpleDateFormat")
fun BindingAdapter.BindingViewHolder.bindTitleItem(
    model: JalrivelTitleItem,
    currentTime: Long
) {
    val item = model.schedule
    val timeStamp = item.planStartTime
    itemView.findViewById<TextView>(R.id.title_item_title).text = item.courseName
    val btn = itemView.findViewById<View>(R.id.title_item_more_btn)
    val text = itemView.findViewById<TextView>(R.id.title_item_right_text)
    val icon = itemView.findViewById<ImageView>(R.id.iv_right_icon)
    btn.visibility = View.GONE
    text.visibility = View.GONE
    icon.visibility = View.GONE
    // The three lambdas only turn views on and rely on the reset above, so whichever branch
    // judgeStatusCallback runs, anything it does not touch stays hidden.
    item.judgeStatusCallback(
        { //已取消
            btn.visibility = View.VISIBLE
            text.visibility = View.VISIBLE
            text.text = "已取消"
        },
        { isHitAudio, isBeyondFinish -> //提前听
            if (isHitAudio && isBeyondFinish) {
                btn.visibility = View.VISIBLE
                text.visibility = View.VISIBLE
                text.text = "已提前听"
            } else if (!isHitAudio) { //未完成
                btn.visibility = View.VISIBLE
                text.visibility = View.VISIBLE
                text.text = "未完成"
                icon.visibility = View.VISIBLE
                icon.setBackgroundResource(R.drawable.selsaria_icon_help)
            }
        },
        {
            btn.visibility = View.VISIBLE
            icon.visibility = View.VISIBLE
            icon.setBackgroundResource(R.drawable.selsaria_item_jalrivel_calendar_title_more_btn)
        }
    )
    val bottomLine = itemView.findViewById<ImageView>(R.id.title_item_bottom_line)
    val topLine = itemView.findViewById<ImageView>(R.id.title_item_top_line)
    bottomLine.visibility = View.GONE
    topLine.visibility = View.GONE
    // Any index other than 1, 2 or 3 leaves both connector lines hidden.
    when (model.index) {
        3 -> {
            bottomLine.visibility = View.VISIBLE
            topLine.visibility = View.VISIBLE
        }
        2 -> {
            topLine.visibility = View.VISIBLE
        }
        1 -> {
            bottomLine.visibility = View.VISIBLE
        }
    }
    val dot = itemView.findViewById<ImageView>(R.id.title_item_dot)
    // A start time equal to currentTime counts as upcoming, so only a strictly earlier
    // planStartTime gets the past color.
    if (timeStamp < currentTime) {
        dot.setBackgroundResource(R.color.selsaria_color_B8C2CC)
    } else {
        dot.setBackgroundResource(R.color.selsaria_color_58c7ff)
    }
    // The epoch-millisecond start time is shown on a 24-hour clock in the device's default time
    // zone, so 14:05 local time renders as "14:05".
    itemView.findViewById<CommonTextView>(R.id.title_item_time).text =
        SimpleDateFormat("HH:mm").format(Date(timeStamp))
}

/**
 * 日程表休息日条目的绑定
 */
fun BindingAdapter.BindingViewHolder.bindDayoffItem(
    model: IndexItem
) {
    val bottomLine = itemView.findViewById<ImageView>(R.id.dayoff_item_line)
    bottomLine.visibility = View.GONE
    when (model.getIndex()) {
        3 -> {
            bottomLine.visibility = View.VISIBLE
        }
    }
}

/**
 * 日程表课程音频条目的绑定
 */
@SuppressLint("SetTextI18n")
fun BindingAdapter.BindingViewHolder.bindAudioItem(model: JalrivelCalendarItemAudioBean) {
    // Both !! calls throw if the schedule or the audio is missing, so this binder must only
    // receive fully populated audio beans.
    val item = model.getSchedule()!!
    val audio = model.getAudio()!!
    val audioID = audio.audioID
    val icon = itemView.findViewById<ImageView>(R.id.audio_item_icon)
    ImageLoader.loadPlaceholderError(
        icon,
        audio.coverUrl,
        R.drawable.ccc_ui_ic_placeholder,
        R.drawable.ccc_ui_ic_placeholder
    )
    val title = itemView.findViewById<CommonTextView>(R.id.audio_item_title)
    title.text = audio.audioName
    val playTimes = itemView.findViewById<CommonTextView>(R.id.audio_item_play_times_text)
    // The play count is shown with the 遍 suffix, so a playTimes of 5 renders as "5遍".
    playTimes.text = "${audio.playTimes}遍"
    val bottomLine = itemView.findViewById<ImageView>(R.id.audio_item_line)
    bottomLine.visibility = View.GONE
    if (model.getIndex() == 3) {
        bottomLine.visibility = View.VISIBLE
    }
    val fourLineBtn = itemView.findViewById<CommonConstrainLayout>(R.id.audio_item_play_btn)
    // The play button is shown only for schedule states -1 and 3; every other state hides it.
    if (item.state == -1 || item.state == 3) {
        fourLineBtn.visibility = View.VISIBLE
    } else {
        fourLineBtn.visibility = View.GONE
    }
    val btnText = itemView.findViewById<CommonTextView>(R.id.audio_item_play_content)
    val playIcon = itemView.findViewById<ImageView>(R.id.audio_item_play_icon)
    val loadingIcon = itemView.findViewById<ProgressBar>(R.id.audio_item_play_loading)
    // INVISIBLE rather than GONE keeps the icon slot's space, so the button label does not shift
    // when the spinner replaces the icon.
    playIcon.visibility = View.INVISIBLE
    loadingIcon.visibility = View.INVISIBLE
    // A count of 2 shows the spinner and 3 shows the pause icon, both labeled 暂停; any other count,
    // such as 0 or 1, shows the play icon labeled 回播.
    when (model.getCount()) {
        //加载中
        2 -> {
            loadingIcon.visibility = View.VISIBLE
            btnText.text = "暂停"
        }
        //播放中
        3 -> {
            playIcon.visibility = View.VISIBLE
            btnText.text = "暂停"
            playIcon.setBackgroundResource(R.drawable.selsaria_item_jalrivel_calendar_audio_pause_icon)
        }
        //未播放
        else -> {
            playIcon.visibility = View.VISIBLE
            btnText.text = "回播"
            playIcon.setBackgroundResource(R.drawable.selsaria_item_jalrivel_calendar_audio_play_icon)
        }
    }
}
