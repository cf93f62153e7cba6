/*
 * Holds an ordered list of theme items, the currently selected color config and a set of
 * theme-change listeners, all driven by a subclass. Callers load items with setItems and then
 * switch by index. The subclass's applySwitch reads getItems, stores its result through
 * setSelectedConfig and notifies the observers, after which listeners read getSelectedConfig. The
 * selected config stays null until the first applySwitch stores one.
 */
package com.ralbetec.jalnoren.android.story.theme.manager

import app.theme.ColorTheme
import app.theme.ColorThemeWrapper
import themeobserver.ThemeChangeListener
import themeobserver.ThemeChangeObservable

/**
 * Theme manager base class
 * 主题管理Mgr基础类
 */
abstract class BaseThemeManager<T : ColorTheme, W : ColorThemeWrapper<T>> {

    /**
     * Shared by all listeners; subclasses reach it through getObservers so they can call
     * notifyChanged after changing the selection.
     */
    private val observers = ThemeChangeObservable()
    private var selectedConfig: ColorThemeWrapper<T>? = null
    private var items: List<T> = mutableListOf()

    /**
     * 设置主题item列表
     */
    open fun setItems(items: List<T>) {
        // The given list itself becomes the item source, and the current selection is not
        // recomputed, so the old selected config stays until the next switch.
        this.items = items
    }

    /**
     * 根据index获取item的Colorconfig
     */
    fun getColorConfig(pos: Int): ColorThemeWrapper<T>? {
        // Returns null for an index outside the list, e.g. pos 3 on a three-item list, and for an
        // item whose usedColorConfig is false; otherwise a new wrapper is built on each call.
        return if (!items.indices.contains(pos)) {
            null
        } else {
            if (items[pos].usedColorConfig) ColorThemeWrapper(items[pos]) else null
        }
    }

    /**
     * 获取当前选中的配色方案
     */
    fun getSelectedConfig(): ColorThemeWrapper<T>? {
        return selectedConfig
    }

    /**
     * Set selected color config from subclass
     * 由子类设置当前选中的颜色配置
     */
    protected fun setSelectedConfig(selectedConfig: ColorThemeWrapper<T>?) {
        this.selectedConfig = selectedConfig
    }

    /**
     * Get all theme config items
     * 获取主题配制列表
     */
    protected fun getItems(): List<T> {
        return items
    }

    /**
     * Get observers
     * 获取观察者
     */
    protected fun getObservers(): ThemeChangeObservable {
        return observers
    }

    /**
     * 切换至主题
     */
    open fun switchTo(pos: Int) {
        // Starts from index 0 with progress 1f, so the subclass treats it as a finished switch
        // straight to pos.
        applySwitch(0, pos, 1f)
    }

    /**
     * 按进度切换主题配色
     *
     * @param startPos 当前首页Tab的index
     * @param endPos   要滑动到Tab的index
     * @param progress 切换进度
     */
    abstract fun applySwitch(startPos: Int = 0, endPos: Int, progress: Float = 1f)

    fun addObserver(register: ThemeChangeListener) {
        observers.registerObserver(register)
    }

    fun removeObserver(register: ThemeChangeListener) {
        observers.unregisterObserver(register)
    }
}
