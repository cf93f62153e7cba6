/*
 * Holds the items for a CarouselSingleLineView, leaves creating and binding item views to
 * subclasses, and tells registered observers when the list is replaced.
 */
package com.ralbetec.jalnoren.base.widget.carousel

import android.view.View

/**
 * 轮播图适配器
 */
abstract class CarouselAdapter<T> {
    private val dataObservable = CarouselSingleLineView.CarouselDataObservable()

    constructor(items: MutableList<T> = ArrayList()) {
        this.items = items
    }

    private val items: MutableList<T>

    /**
     * Copies the given items into the owned list, so later changes to otherItems are not seen,
     * then notifies observers so they rebuild.
     */
    fun replaceItems(otherItems: List<T>) {
        items.clear()
        items.addAll(otherItems)
        notifyDataChanged()
    }

    /**
     * 创建子View
     */
    abstract fun createView(): View

    /**
     * 绑定数据
     */
    abstract fun bindView(itemView: View, item: T)

    /**
     * 获取数据数量
     */
    fun getItemCount(): Int {
        return items.size
    }

    /**
     * 获取对应位置的data数据
     */
    fun getItem(pos: Int): T {
        // Wraps the position by modulo, so 5 on three items gives item 2. An empty list throws
        // ArithmeticException, and pos must be non-negative because % keeps the sign.
        return items[pos % getItemCount()]
    }

    /**
     * 通知数据发生改变
     */
    fun notifyDataChanged() {
        dataObservable.dispatchChanged()
    }

    /**
     * 注册监听器
     */
    fun registerObserver(observer: CarouselSingleLineView<T>.CarouselDataObserver) {
        dataObservable.registerObserver(observer)
    }

    fun unregisterObserver(observer: CarouselSingleLineView<T>.CarouselDataObserver) {
        dataObservable.unregisterObserver(observer)
    }
}
