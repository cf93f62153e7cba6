/*
 * Shows a centred popup with year, month and day wheels for picking one date between a start date
 * (startYear, startMonth, startDay) and a last date that is baseTimeMillis plus dayOffset days.
 * configPopup wires the buttons and styles the wheels, then fills them in order: refreshYears,
 * refreshMonths, refreshDays. Each refresh calls its compute method to rebuild an option list,
 * then moves the wheel to the nearest entry not after the current selection. Changing the year
 * rebuilds months and then days, and changing the month rebuilds days, so each refresh may clamp
 * the shared selected values. The OK button turns the three selections into milliseconds for
 * resultCallback.
 */
package com.ralbetec.jalnoren.story.account.babyInfo.widget

import adapter.ArrayWheelAdapter
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.mqtt.manager.ResultCallback
import com.lxj.xpopup.core.CenterPopupView
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView
import app.view.isTablet
import logging.Logger2
import app.ui.wheel2.WheelListener
import java.util.Calendar
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class BabyAgeChooseDatePopView
/**
 * calendar and the three option lists are lateinit and must be assigned before configPopup(), which hands
 * yearOptions to an adapter.
 */
protected constructor() : CenterPopupView(null) {

    // Each view is looked up once, on first access, in the layout returned by getImplLayoutId.
    private val yearWheelview by lazy { findViewById<WheelView>(R.id.setting_yearwheelview) }
    private val monthWheelview by lazy { findViewById<WheelView>(R.id.setting_monthwheelview) }
    private val dayWheelview by lazy { findViewById<WheelView>(R.id.setting_daywheelview) }
    private val okBtn by lazy { findViewById<CommonConstrainLayout>(R.id.csl_ok) }
    private val cancelBtn by lazy { findViewById<CommonTextView>(R.id.ctv_cancel) }
    private val mRootLayout by lazy { findViewById<ConstraintLayout>(R.id.mRootLayout) }
    private val contentLayout by lazy { findViewById<CommonConstrainLayout>(R.id.content_layout) }
    private val lineSpacing by lazy { findViewById<ImageFilterView>(R.id.iv_line_spacing) }

    /**
     * 日历
     */
    private lateinit var calendar: Calendar

    /**
     * 开始时间
     */
    private var startYear = 0
    // startMonth is zero-based like Calendar.MONTH, because computeMonths and computeDays compare
    // it directly with calendar months.
    private var startMonth = 0
    private var startDay = 0

    /**
     * 返回结果的回调
     */
    private var resultCallback: ResultCallback<Long>? = null

    /**
     *
     * 根时间天数偏移
     */
    private var baseTimeMillis = 0L
    // Days added to baseTimeMillis to get the last selectable date; computeYears, computeMonths
    // and computeDays all take their upper bound from that sum.
    private var dayOffset = 0

    /**
     * 年月日的值
     */
    private lateinit var yearOptions: MutableList<String>
    private lateinit var monthOptions: MutableList<String>
    private lateinit var dayOptions: MutableList<String>
    private var selectedYear = 0
    // selectedMonth is zero-based: the month handler and refreshMonths store the option value
    // minus one, so "03" becomes 2.
    private var selectedMonth = 0
    private var selectedDay = 0


    override fun configPopup() {
        super.configPopup()

        cancelBtn.setOnClickListener(View.OnClickListener { view: View ->
            onCancelClick(view)
        })
        // The root and content layouts get handlers that do nothing, so taps on them are consumed
        // and not passed on.
        mRootLayout.setOnClickListener(View.OnClickListener { view: View ->
            onRootClick(view)
        })
        contentLayout.setOnClickListener(View.OnClickListener { view: View ->
            onContentClick(view)
        })
        okBtn.setOnClickListener(View.OnClickListener { view: View ->
            onOkClick(view)
        })

        // All three wheels get the same styling: non-cyclic, five visible rows, the same divider
        // and centre colours, and larger text on tablets.
        yearWheelview.apply {
            this.setGravity(Gravity.CENTER)
            this.setTextSize(if (isTablet()) 30f else 18f)
            this.currentItem = 0
            this.isCenterLabel(false)
            this.adapter = ArrayWheelAdapter(yearOptions)
            setCyclic(false)
            setAlphaGradient(true)
            setLineSpacingMultiplier(2.5f)
            setDividerColor(Color.parseColor("#00ffffff"))
            setTextColorCenter(Color.parseColor("#FF2ED15F"))
            setItemsVisibleCount(5)
            this.setOnItemSelectedListener(object : WheelListener {
                override fun onItemSelected(index: Int) {
                    // Re-selecting the year already held does nothing, which keeps the current
                    // month and day lists.
                    if (yearOptions[index].toInt() == selectedYear) {
                        return
                    }

                    selectedYear = yearOptions[index].toInt()

                    // Months are rebuilt from 1 January of the new year, and refreshMonths may
                    // clamp selectedMonth, so days are built only after that.
                    Calendar.getInstance().let { calendar ->
                        calendar.set(selectedYear, 0, 1)
                        refreshMonths(calendar.timeInMillis)

                        // Uses selectedMonth as refreshMonths left it; for example, a held
                        // December in a year whose list ends at "05" becomes May before the days
                        // are listed.
                        calendar.set(selectedYear, selectedMonth, 1)
                        refreshDays(calendar.timeInMillis)
                    }
                }

            })
        }

        monthWheelview.apply {
            this.setGravity(Gravity.CENTER)
            this.setTextSize(if (isTablet()) 30f else 18f)
            this.currentItem = 0
            this.isCenterLabel(false)
            this.adapter = ArrayWheelAdapter(monthOptions)
            setCyclic(false)
            setAlphaGradient(true)
            setLineSpacingMultiplier(2.5f)
            setDividerColor(Color.parseColor("#00ffffff"))
            setTextColorCenter(Color.parseColor("#FF2ED15F"))
            setItemsVisibleCount(5)
            this.setOnItemSelectedListener(object : WheelListener {
                override fun onItemSelected(index: Int) {
                    // Option text is one-based ("01" to "12"), so one is subtracted before
                    // comparing with the zero-based selectedMonth.
                    if (monthOptions[index].toInt() - 1 == selectedMonth) {
                        return
                    }

                    selectedMonth = monthOptions[index].toInt() - 1
                    Calendar.getInstance().let { calendar ->
                        calendar.set(selectedYear, selectedMonth, 1)
                        refreshDays(calendar.timeInMillis)
                    }
                }

            })
        }

        dayWheelview.apply {
            this.setGravity(Gravity.CENTER)
            this.setTextSize(if (isTablet()) 30f else 18f)
            this.currentItem = 0
            this.isCenterLabel(false)
            this.adapter = ArrayWheelAdapter(dayOptions)
            setCyclic(false)
            setAlphaGradient(true)
            setLineSpacingMultiplier(2.5f)
            setDividerColor(Color.parseColor("#00ffffff"))
            setTextColorCenter(Color.parseColor("#FF2ED15F"))
            setItemsVisibleCount(5)
            this.setOnItemSelectedListener(object : WheelListener {
                override fun onItemSelected(index: Int) {
                    // Choosing a day changes no other wheel; it only records the value that
                    // onOkClick reads.
                    selectedDay = dayOptions[index].toInt()
                }

            })
        }

        // The year wheel shows selectedYear if it is listed, else the first year, but selectedYear
        // itself is not changed here.
        refreshYears()

        // Outside the start year, months are built from 1 January; in the start year
        // baseTimeMillis is passed, and computeMonths replaces its month with startMonth.
        if (selectedYear != startYear) {
            Calendar.getInstance().also { c ->
                c.set(selectedYear, 0, 1)
                refreshMonths(c.timeInMillis)
                c.set(selectedYear, selectedMonth, 1)
                refreshDays(c.timeInMillis)
            }
        } else {
            refreshMonths(baseTimeMillis)

            if (selectedMonth != startMonth) {
                Calendar.getInstance().also { c ->
                    c.set(selectedYear, selectedMonth, 1)
                    refreshDays(c.timeInMillis)
                }
            } else {
                refreshDays(baseTimeMillis)
            }
        }

        (lineSpacing.layoutParams as ConstraintLayout.LayoutParams).let {
            // Lines the lineSpacing image up with the year wheel's centre row, using that row's
            // top as the margin and its height as the height.
            it.topMargin = yearWheelview.centerRectF.top.toInt()
            it.height = (yearWheelview.centerRectF.bottom - yearWheelview.centerRectF.top).toInt()
            lineSpacing.layoutParams = it
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.account_popview_babyinfo_choose_date
    }


    /**
     * 选择年份
     */
    private fun refreshYears() {
        // Rebuilds yearOptions, then installs a new adapter and points the wheel at selectedYear,
        // using index 0 when that year is not listed.
        computeYears()

        yearWheelview.run {
            adapter = ArrayWheelAdapter(yearOptions)
            var yearIndex = 0

            for (index in yearOptions.indices) {
                if (selectedYear.toString() == yearOptions[index]) {
                    yearIndex = index
                    break
                }
            }

            currentItem = yearIndex
        }

        Logger2.d("=====debug=====", "刷新界面年信息：" + GsonUtils.toJson(yearOptions))
    }

    /**
     * 选择月份
     */
    private fun refreshMonths(baseTimeMillis: Long) {
        computeMonths(baseTimeMillis)

        monthWheelview.run {
            setAdapter(ArrayWheelAdapter(monthOptions))
            // Searches for selectedMonth as either "5" or "05". If it is absent, each earlier
            // month is tried, so the wheel lands on the nearest listed month not after it.
            var monthIndex = -1

            var selectedMonthValue = selectedMonth
            while (selectedMonthValue >= 0 && monthIndex == -1) {
                var justTime = 0

                while (justTime < monthOptions.size && monthIndex == -1) {
                    if (monthOptions[justTime] == (selectedMonthValue + 1).toString() ||
                        monthOptions[justTime] == "0" + (selectedMonthValue + 1)
                    ) {
                        monthIndex = justTime
                    }
                    justTime++
                }
                selectedMonthValue--
            }
            // Used when no earlier month is listed either: options "03" to "12" with selectedMonth
            // 1 find neither "02" nor "01", so index 0 is used and selectedMonth becomes 2.
            if (monthIndex == -1) {
                monthIndex = 0
            }
            currentItem = monthIndex
            // Writing the value back keeps selectedMonth equal to what the wheel shows, which
            // refreshDays and onOkClick read.
            selectedMonth = monthOptions[monthIndex].toInt() - 1
        }

        Logger2.d("=====debug=====", "刷新界面月信息：" + GsonUtils.toJson(monthOptions))
    }

    /**
     * 选择日归
     */
    private fun refreshDays(baseTimeMillis: Long) {
        computeDays(baseTimeMillis)

        dayWheelview.run {
            adapter = ArrayWheelAdapter(dayOptions)
            var dayIndex = -1

            // Day options carry no leading zero. For example, selectedDay 31 against "1" to "28"
            // steps down to "28" at index 27, while selectedDay 0 matches nothing and index 0 is
            // used.
            var selectedDayInternel = selectedDay
            while (selectedDayInternel >= 0 && dayIndex == -1) {
                for (justTime in dayOptions.indices) {
                    if (dayOptions[justTime] == selectedDayInternel.toString()) {
                        dayIndex = justTime
                        break
                    }
                }
                selectedDayInternel--
            }
            if (dayIndex == -1) {
                dayIndex = 0
            }
            currentItem = dayIndex
            // Keeps selectedDay in step with the wheel for onOkClick.
            selectedDay = dayOptions[dayIndex].toInt()
        }

        Logger2.d("=====debug=====", "刷新界面天信息：" + GsonUtils.toJson(dayOptions))
    }

    /**
     * 选择天数
     */
    private fun computeDays(baseTimeMillis: Long) {
        // 最大天数
        val maxDay: Int
        // 当前选中的年份
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = baseTimeMillis
        val currentYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH]
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        val calendar2 = Calendar.getInstance()
        // 于计算最大值
        calendar2.timeInMillis = this.baseTimeMillis
        calendar2.add(Calendar.DATE, dayOffset)
        val dayYear = calendar2[Calendar.YEAR]
        val dayMonth = calendar2[Calendar.MONTH]
        val dayDay = calendar2[Calendar.DAY_OF_MONTH]
        dayOptions.clear()
        // In the start month, days begin at startDay and end at the month's last day or startDay +
        // dayOffset, whichever is smaller; startDay 10 and dayOffset 30 in a 31-day month give 10
        // to 31.
        if (startYear == currentYear && startMonth == currentMonth) {
            // 初始日期与当前日期相同，只显示初始日期后面所有日期
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                .coerceAtMost(startDay + dayOffset)
            for (i in startDay..maxDay) {
                dayOptions.add(i.toString())
            }
        } else if (currentYear == dayYear && currentMonth == dayMonth) {
            // 当前选择和当前日期相同，只显示现在日期之前的所有日期
            maxDay = dayDay.coerceAtMost(calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            // In the last selectable month the list stops at that date's day; a last date on the
            // 15th with a base on the 1st gives 1 to 15.
            for (i in currentDay..maxDay) {
                dayOptions.add(i.toString())
            }
        } else {
            // Any other month runs from the base's day to the month's end; most callers pass the
            // first of the month.
            for (i in currentDay..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                dayOptions.add(i.toString())
            }
        }

        Logger2.d("=====debug=====", "计算完成后的天：" + GsonUtils.toJson(dayOptions))
    }

    /**
     * 得到月
     */
    private fun computeMonths(baseTimeMillis: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = baseTimeMillis
        val currentYear = calendar[Calendar.YEAR]
        var currentMonth = calendar[Calendar.MONTH]
        // In the start year the list begins at startMonth, not at the base's month.
        if (currentYear == startYear) {
            currentMonth = startMonth
        }
        val currentDay = calendar[Calendar.DAY_OF_MONTH]

        val calendar2 = Calendar.getInstance()
        // 用于计算最大值
        calendar2.timeInMillis = this.baseTimeMillis
        calendar2.add(Calendar.DATE, dayOffset)
        val dayYear = calendar2[Calendar.YEAR]
        val dayMonth = calendar2[Calendar.MONTH]
        val dayDay = calendar2[Calendar.DAY_OF_MONTH]
        val differYear = dayYear - currentYear
        val diffrMonth = dayMonth + 12 - currentMonth
        val maxMonth: Int

        // Example: currentMonth 2, base day 1, last date in the same year at month 7, day 10.
        // differYear stays 0, diffrMonth is 7 + 12 - 2 = 17, and 17 % 12 = 5, so the total is 5 +
        // 1 + 2 = 8.
        val maxToatalMonth =
            abs((if (dayMonth < currentMonth || dayMonth == currentMonth && dayDay < currentDay) differYear - 1 else differYear) * 12 +
                (if (dayDay < currentDay) diffrMonth - 1 else diffrMonth) % 12) + 1 + currentMonth
        // Continuing the example, maxMonth is min(7, 8) = 7, giving "03" to "08"; for an earlier
        // year the list can run up to index 11.
        maxMonth = if (currentYear == dayYear) {  // 当前日期和选择日期是同一年
            dayMonth.coerceAtMost(maxToatalMonth)
        } else {
            11.coerceAtMost(maxToatalMonth)
        }

        monthOptions.clear()
        for (i in currentMonth..maxMonth) {
            // Labels are one-based and zero-padded below 10: index 8 gives "09" and index 9 gives
            // "10".
            if (i >= 9) {
                monthOptions.add((i + 1).toString())
            } else {
                monthOptions.add("0" + (i + 1))
            }
        }

        Logger2.d("=====debug=====", "计算完成后的月：" + GsonUtils.toJson(monthOptions))
    }

    /**
     * 得到年
     */
    private fun computeYears() {
        var currentYear: Int
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = baseTimeMillis
        calendar.add(Calendar.DATE, dayOffset)
        currentYear = calendar[Calendar.YEAR]

        // Lists each year from startYear to the year of the last selectable date, inclusive. A
        // last date two years after startYear gives three entries, and a startYear after it gives
        // an empty list.
        var startYear = this.startYear
        yearOptions.clear()
        while (startYear <= currentYear) {
            yearOptions.add(startYear.toString())
            startYear++
        }

        Logger2.d("=====debug=====", "计算完成后的年：" + GsonUtils.toJson(yearOptions))
    }


    private fun onRootClick(view: View) {
        // 拦截点击，不做处理
    }

    private fun onContentClick(view: View) {
        // 拦截点击，不做处理
    }

    private fun onOkClick(view: View) {
        if (resultCallback != null) {
            val calendar = Calendar.getInstance()
            // Only year, month and day are set on a fresh Calendar, so the result keeps the
            // current time of day; the callback receives true and those millis.
            calendar[selectedYear, selectedMonth] = selectedDay
            resultCallback!!.onResult(true, calendar.timeInMillis)
        }
        // The popup closes whether or not a callback is set.
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // Cancelling closes without calling resultCallback.
        dismiss()
    }
}
