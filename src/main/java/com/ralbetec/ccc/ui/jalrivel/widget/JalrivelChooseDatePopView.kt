/*
 * Shows a bottom popup with three linked wheels for picking one day between a start timestamp and
 * that timestamp plus a number of days, and passes the picked day back as epoch milliseconds. The
 * constructor splits the start time and the first choice into year, zero-based month and day
 * fields. onCreate sets up the wheels and fills them in the order years, months, days, because
 * each list depends on the one above it. Scrolling the year wheel rebuilds months and then days,
 * the month wheel rebuilds days, and the day wheel only stores its value. Each refresh rebuilds a
 * string list, swaps in a new adapter and clamps the stored selection to a value that list
 * contains.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.wheel2.WheelListener
import app.view.isTablet

import logging.Logger2

import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView

import adapter.ArrayWheelAdapter

import java.util.Calendar

/**
 * 时间选择弹框（仅精确到天）
 */
@SuppressLint("ViewConstructor")
class JalrivelChooseDatePopView: FixBottomPopupView {

    /**
     * These lists back the wheel adapters and are cleared and refilled on every refresh. Months
     * hold one-based numbers, while the month fields below are zero-based.
     */
    private var yearList = mutableListOf<String>() // 年
    private var monthList = mutableListOf<String>() // 月
    private var dayList = mutableListOf<String>() // 日
    /**
     * The lazy lookups run on first use, which is in onCreate after the layout from
     * getImplLayoutId is in place.
     */
    private val yearWheelview by lazy { findViewById<WheelView>(R.id.year_wheelview) }
    private val monthWheelview by lazy { findViewById<WheelView>(R.id.month_wheelview) }
    private val dayWheelview by lazy { findViewById<WheelView>(R.id.day_wheelview) }
    private val okBtn by lazy { findViewById<CommonTextView>(R.id.popview_ok) }
    private val cancelBtn by lazy { findViewById<CommonTextView>(R.id.popview_cancel) }
    private val mRootLayout by lazy { findViewById<ConstraintLayout>(R.id.root_popup_layout) }
    private val contentLayout by lazy { findViewById<CommonConstrainLayout>(R.id.content_popup_layout) }
    private val lineSpacing by lazy {
        findViewById<ImageFilterView>(R.id.data_choose_line_spacing)
    }
    /**
     * Set to startTime in the constructor and never moved afterwards, so computeDays can read the
     * length of the start month from it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Called once on confirm, after the popup has finished dismissing.
     */
    private var onDateSelected: ((Long) -> Unit)? = null
    /**起始时间 · 时间戳*/
    private var startTime = 0L
    /**天数时间跨度· 天数*/
    private var totalDay = 0
    /**
     * Only the lower bound is clamped: a choice before startTime becomes startTime.
     */
    private var chooseTime = 0L
    /**
     * Month fields hold Calendar.MONTH values from 0 to 11, and day fields hold days of the month.
     */
    private var startYear = 0
    private var startMonth = 0
    private var startDay = 0

    /**
     * The current wheel selection, which the refresh methods clamp to the visible lists and the
     * confirm button turns into the result.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0

    constructor(
        context: Context,
        startTime: Long,
        chooseTime: Long,
        totalDay: Int,
        callback: ((Long) -> Unit)
    ) : super(context) {
        this.onDateSelected = callback
        this.startTime = startTime
        this.totalDay = totalDay
        this.chooseTime = chooseTime
        // Moves the first selection up to the start, so the wheels never open on a day before the
        // range.
        if (this.chooseTime < this.startTime){
            this.chooseTime = this.startTime
        }
        this.calendar.timeInMillis = this.startTime
        this.startYear = calendar.get(Calendar.YEAR)
        this.startMonth = calendar.get(Calendar.MONTH)
        this.startDay = calendar.get(Calendar.DATE)

        val chooseCalendar = Calendar.getInstance()
        chooseCalendar.timeInMillis = this.chooseTime
        this.selectedYear = chooseCalendar.get(Calendar.YEAR)
        this.selectedMonth = chooseCalendar.get(Calendar.MONTH)
        this.selectedDay = chooseCalendar.get(Calendar.DATE)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_popview_jalrivel_choose_date
    }

    override fun onCreate() {
        super.onCreate()
        cancelBtn.setOnClickListener {
            this.dismiss()
        }
        // These empty listeners absorb taps on the popup body so that those taps do nothing.
        mRootLayout.setOnClickListener {
            // ignore touch this area
        }
        contentLayout.setOnClickListener {
            // ignore touch this area
        }
        okBtn.setOnClickListener {
            // 执行回调返回结果
            dismissWith{
                if (null != onDateSelected)  {
                    // Only year, month and day are set, so the returned millis keep the current
                    // time of day from getInstance.
                    val calendarCopy = Calendar.getInstance()
                    calendarCopy.set(selectedYear, selectedMonth, selectedDay)
                    onDateSelected?.invoke(calendarCopy.timeInMillis)
                }
            }
        }

        // 年
        yearWheelview.gravity = Gravity.CENTER
        // Text is 30 on tablets and 18 otherwise; the month and day wheels below repeat the same
        // setup.
        yearWheelview.setTextSize(
            (if (isTablet()){
                30
            }else{
                18
            }).toFloat()
        )
        yearWheelview.setCurrentItem(0)
        yearWheelview.setCenterLabel(false)

        // This adapter wraps a list that is still empty; refreshYears installs the adapter that is
        // actually used.
        yearWheelview.adapter = ArrayWheelAdapter<String>(yearList)
        yearWheelview.setCyclic(false)
        yearWheelview.setAlphaGradient(true)
        yearWheelview.setLineSpacingMultiplier(2.5f)
        // The alpha byte is 00, so the divider lines are invisible and the lineSpacing view marks
        // the centre row.
        yearWheelview.setDividerColor(Color.parseColor("#00ffffff"))
        yearWheelview.setTextColorCenter(Color.parseColor("#FF38BCFF"))
        yearWheelview.setItemsVisibleCount(5)
        // 选择后
        yearWheelview.setOnItemSelectedListener(object : WheelListener{
            // Runs only when the year really changes, so months and days are not rebuilt when the
            // same year settles again.
            override fun onScrollFinished(yearIndex: Int) {
                if (yearList[yearIndex].toInt() != selectedYear){
                    selectedYear = yearList[yearIndex].toInt()
                    val yearCalendar = Calendar.getInstance()
                    // Jan 1 of the new year is the base; computeMonths moves it to startMonth if
                    // this is the start year.
                    yearCalendar.set(selectedYear, 0, 1)
                    refreshMonths(yearCalendar.timeInMillis) // 更新月份数据
                    // Uses selectedMonth after refreshMonths has clamped it, so the day list
                    // matches the month actually shown.
                    yearCalendar.set(selectedYear, selectedMonth, 1)
                    refreshDays(yearCalendar.timeInMillis) // 更新天数信息
                }
            }
        })

        // 月
        monthWheelview.gravity = Gravity.CENTER
        monthWheelview.setTextSize(
            (if (isTablet()){
                30
            }else{
                18
            }).toFloat()
        )
        monthWheelview.setCurrentItem(0)
        monthWheelview.setCenterLabel(false)
        monthWheelview.adapter = ArrayWheelAdapter<String>(monthList)
        monthWheelview.setCyclic(false)
        monthWheelview.setAlphaGradient(true)
        monthWheelview.setLineSpacingMultiplier(2.5f)
        monthWheelview.setDividerColor(Color.parseColor("#00ffffff"))
        monthWheelview.setTextColorCenter(Color.parseColor("#FF38BCFF"))
        monthWheelview.setItemsVisibleCount(5)
        // 选择后
        monthWheelview.setOnItemSelectedListener(object : WheelListener{
            override fun onScrollFinished(monthIndex: Int) {
                // The label is one-based, so subtracting 1 gives the Calendar month to compare
                // against.
                if ((monthList[monthIndex].toInt() - 1) != this@JalrivelChooseDatePopView.selectedMonth){
                    this@JalrivelChooseDatePopView.selectedMonth = monthList[monthIndex].toInt() - 1
                    val dayCalendar = Calendar.getInstance()
                    // The first of the month is the base; computeDays ignores it and starts from
                    // startDay when this is the start month.
                    dayCalendar.set(selectedYear, selectedMonth, 1)
                    refreshDays(dayCalendar.timeInMillis)
                }
            }
        })

        // 日
        dayWheelview.gravity = Gravity.CENTER
        dayWheelview.setTextSize(
            (if (isTablet()){
                30
            }else{
                18
            }).toFloat()
        )
        dayWheelview.setCurrentItem(0)
        dayWheelview.setCenterLabel(false)
        dayWheelview.adapter = ArrayWheelAdapter<String>(dayList)
        dayWheelview.setCyclic(false)
        dayWheelview.setAlphaGradient(true)
        dayWheelview.setLineSpacingMultiplier(2.5f)
        dayWheelview.setDividerColor(Color.parseColor("#00ffffff"))
        dayWheelview.setTextColorCenter(Color.parseColor("#FF38BCFF"))
        dayWheelview.setItemsVisibleCount(5)
        // 选择后
        dayWheelview.setOnItemSelectedListener(object : WheelListener{
            override fun onScrollFinished(dayIndex: Int) {
                // Only the day is stored, because no other list depends on it.
                this@JalrivelChooseDatePopView.selectedDay = dayList[dayIndex].toInt()
            }
        })

        // 计算并刷新数字（年月日）
        refreshYears()
        // Months must be filled before days, because refreshMonths can change selectedMonth.
        if (selectedYear != startYear){ // 与起始年不同，从该年一月起刷新月、日
            val yearCalendar = Calendar.getInstance()
            yearCalendar.set(selectedYear, 0, 1)
            refreshMonths(yearCalendar.timeInMillis)
            yearCalendar.set(selectedYear, selectedMonth, 1)
            refreshDays(yearCalendar.timeInMillis)
        }else{
            refreshMonths(startTime)
        }
        // Days start from the first of the month unless the selection is still in the start month,
        // where they start from startTime.
        if (selectedYear != startYear || selectedMonth != startMonth){ // 与起始月不同，从该月一日起刷新日
            val yearCalendar = Calendar.getInstance()
            yearCalendar.set(selectedYear, selectedMonth, 1)
            refreshDays(yearCalendar.timeInMillis)
        }else{
            refreshDays(startTime)
        }
        // 同步线
        val params = lineSpacing.layoutParams as ConstraintLayout.LayoutParams
        // Aligns the highlight view with the wheel's centre row so it sits behind the selected
        // item.
        params.topMargin = yearWheelview.centerRectF.top.toInt()
        params.height = (yearWheelview.centerRectF.bottom - yearWheelview.centerRectF.top).toInt()
        lineSpacing.layoutParams = params
    }

    /**
     * Selects the wheel row for selectedYear, or row 0 if that year is not listed.
     */
    private fun refreshYears() {
        updateYearList()
        yearWheelview.adapter = ArrayWheelAdapter<String>(yearList)
        var selectedYearIndex = 0
        for (i in yearList.indices){
            if (selectedYear.toString() == yearList[i]){
                selectedYearIndex = i
                break
            }
        }
        yearWheelview.setCurrentItem(selectedYearIndex)
        Logger2.d("=====linxxx=====", "刷新界面年信息：${GsonUtils.toJson(yearList)}")
    }

    /**
     * Lists every year from startYear through the year of the end date. For example, a start in
     * December 2023 with totalDay 40 gives 2023 and 2024.
     */
    private fun updateYearList() {
        val yearCalendar = Calendar.getInstance()
        yearCalendar.timeInMillis = startTime
        // The end date is startTime plus totalDay calendar days, and every compute method uses
        // this same bound.
        yearCalendar.add(Calendar.DATE, totalDay)
        val targetYear = yearCalendar.get(Calendar.YEAR)
        var calculatingYear = this.startYear
        yearList.clear()
        while (calculatingYear <= targetYear){
            yearList.add(calculatingYear.toString())
            calculatingYear ++
        }
        Logger2.d("=====linxxx=====", "计算完成后的年：${GsonUtils.toJson(yearList)}")
    }

    /**
     * Rebuilds the month list for the year of selectTime and clamps selectedMonth to a listed
     * month.
     */
    private fun refreshMonths(selectTime: Long) {
        // 更新月份数据
        computeMonths(selectTime)
        // 刷新界面
        monthWheelview.adapter = ArrayWheelAdapter<String>(monthList)
        var selectedMonthIndex = 0
        var findMonth = false
        // 从已选月份往前找，取第一个在列表中的月份
        for (i in this@JalrivelChooseDatePopView.selectedMonth downTo 0){
            if (findMonth) break
            for (j in monthList.indices){
                if (monthList[j] == (i + 1).toString() || monthList[j] == (i + 1).toString()){
                    selectedMonthIndex = j
                    findMonth = true
                    break
                }
            }
        }
        monthWheelview.setCurrentItem(selectedMonthIndex)
        // Writes the clamped month back so that a following refreshDays builds days for the month
        // the wheel really shows.
        this@JalrivelChooseDatePopView.selectedMonth = monthList[selectedMonthIndex].toInt() - 1
        Logger2.d("=====linxxx=====", "刷新界面月信息：${GsonUtils.toJson(monthList)}")
    }

    /**
     * Fills monthList with the one-based months of the selectTime year that fall inside the range.
     */
    private fun computeMonths(selectTime: Long) {
        val monthCalendar = Calendar.getInstance()
        monthCalendar.timeInMillis = selectTime
        val selectedTimeYear = monthCalendar.get(Calendar.YEAR)
        var selectedTimeMonth = monthCalendar.get(Calendar.MONTH)
        // 与起始时间同年时，从起始月份开始
        if (selectedTimeYear == startYear){
            selectedTimeMonth = startMonth
        }
        val selectedTimeDay = monthCalendar.get(Calendar.DATE)
        val targetMonthCalendar = Calendar.getInstance()
        targetMonthCalendar.timeInMillis = startTime
        targetMonthCalendar.add(Calendar.DATE, totalDay)
        val targetYear = targetMonthCalendar.get(Calendar.YEAR)
        val targetMonth = targetMonthCalendar.get(Calendar.MONTH)
        val targetDay = targetMonthCalendar.get(Calendar.DATE)
        // These steps count whole years and months from the base to the end date, taking one away
        // when the end's month or day comes earlier.
        var calculatingYear = targetYear - selectedTimeYear
        if (targetMonth < selectedTimeMonth || (targetMonth == selectedTimeMonth && targetDay < selectedTimeDay)){
            calculatingYear--
        }
        var calculatingMonth = targetMonth + 12 - selectedTimeMonth
        if (targetDay < selectedTimeDay){
            calculatingMonth--
        }
        // Worked example: a start of March 10 with totalDay 30 ends April 9 of the same year. Base
        // month 2, calculatingYear 0, calculatingMonth 15-2-1=12, so lastMonth = |0+0|+1+2 = 3.
        val lastMonth = Math.abs(12 * calculatingYear + calculatingMonth % 12) + 1 + selectedTimeMonth
        // The list stops at December (11) at most, and at the end month in the end year. In the
        // example min(11,3) and then min(3,3) give 3, so months run from 2 to 3, shown as "3" and
        // "4".
        var monthsSize = 11.coerceAtMost(lastMonth)
        // 与结束时间同年时，最多到结束月份
        if (selectedTimeYear == targetYear){
            monthsSize = targetMonth.coerceAtMost(lastMonth)
        }

        this.monthList.clear()
        // Converts zero-based months to one-based labels.
        for (i in selectedTimeMonth..monthsSize){
            if (i >= 9){
                monthList.add((i + 1).toString())
            }else{
                monthList.add((i + 1).toString())
            }
        }
        Logger2.d("=====linxxx=====", "计算完成后的月：${GsonUtils.toJson(monthList)}")
    }


    /**
     * Rebuilds the day list for selectTime's month and clamps selectedDay to a listed day.
     */
    private fun refreshDays(selectTime: Long) {
        computeDays(selectTime)
        // 刷新界面
        dayWheelview.adapter = ArrayWheelAdapter<String>(dayList)
        var selectedDayIndex = 0
        var findDay = false
        // 从已选日期往前找，取第一个在列表中的日期
        for (i in this@JalrivelChooseDatePopView.selectedDay downTo 0){
            if (findDay) break
            for (j in dayList.indices){
                if (dayList[j] == i.toString()){
                    selectedDayIndex = j
                    findDay = true
                    break
                }
            }
        }
        dayWheelview.setCurrentItem(selectedDayIndex)
        // Keeps selectedDay in step with the wheel, since the confirm button reads the field and
        // not the wheel.
        this@JalrivelChooseDatePopView.selectedDay = dayList[selectedDayIndex].toInt()

        Logger2.d("=====linxxx=====", "刷新界面天信息：${GsonUtils.toJson(dayList)}")
    }

    /**
     * Fills dayList with the days of selectTime's month that fall inside the range, choosing one
     * of three cases by the month.
     */
    private fun computeDays(selectTime: Long) {
        // 当前选择的时间基准
        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = selectTime
        val selectYear = timeCalendar.get(Calendar.YEAR)
        val selectMonth = timeCalendar.get(Calendar.MONTH)
        var selectDayOfMonth = timeCalendar.get(Calendar.DATE)

        // 目标时间
        val targetCalendar = Calendar.getInstance()
        targetCalendar.timeInMillis = startTime
        targetCalendar.add(Calendar.DATE, totalDay)
        val targetYear = targetCalendar.get(Calendar.YEAR)
        val targetMonth = targetCalendar.get(Calendar.MONTH)
        val targetDayOfMonth = targetCalendar.get(Calendar.DATE)

        dayList.clear()
        // Start month: days run from startDay up to the smaller of the month length and
        // startDay+totalDay. For example, start Jan 30 with totalDay 5 gives 30 and 31.
        if (startYear == selectYear && startMonth == selectMonth){ // 与起始时间同月，计算起始日到月末的信息（不超过总天数）
            // calendar still holds startTime, so this is the length of the start month.
            val maxDayOfMonth = calendar.getActualMaximum(Calendar.DATE)
            // max day
            maxDayOfMonth.coerceAtMost(this@JalrivelChooseDatePopView.startDay + this@JalrivelChooseDatePopView.totalDay).run {
                for (i in startDay..this){
                    dayList.add(i.toString())
                }
            }
        }else if (targetYear == selectYear && targetMonth == selectMonth){ // 与结束时间同月，计算到结束日的信息
            // max day
            targetDayOfMonth.coerceAtMost(timeCalendar.getActualMaximum(Calendar.DATE)).run {
                for (i in selectDayOfMonth..this){
                    dayList.add(i.toString())
                }
            }
        }else{ // 一个月中间计算时间
            // Any month between the start and end months lists from the base day to the last day
            // of the month.
            val maxDayOfMonth = timeCalendar.getActualMaximum(Calendar.DATE)
            for (i in selectDayOfMonth..maxDayOfMonth){
                dayList.add(i.toString())
            }
        }
        Logger2.d("=====linxxx=====", "计算完成后的天：${GsonUtils.toJson(dayList)}")
    }

}
