/*
 * Shows one item at a time in a vertical carousel that slides the next item up on a timer. It
 * keeps at most two child views stacked one height apart. Each slide animates both views up, then
 * rebinds the top view to the next item and moves it to the bottom. An RxJava interval drives the
 * slides on the main thread between startAutoPlay() and stopAutoPlay(), and adapter change notices
 * rebuild the views through an inner observer. setAdapter() must be called before startAutoPlay().
 */
package com.ralbetec.jalnoren.base.widget.carousel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.database.Observable
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

open class CarouselSingleLineView<T> : ViewGroup {
    private var adapter: CarouselAdapter<T>? = null

    fun getAdapter(): CarouselAdapter<T>? {
        return adapter
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter's
     * changes rebuild the views.
     */
    fun setAdapter(adapter: CarouselAdapter<T>) {
        currentIndex = 0
        this.adapter?.unregisterObserver(dataObserver)
        this.adapter = adapter
        adapter.registerObserver(dataObserver)
        populateViews()
    }

    private var disposable: Disposable? = null

    private var animatorSet: AnimatorSet? = null

    private var isRunning = false

    /**
     * Counts slides: populateViews() sets it to 1 when two views exist, and each finished slide
     * adds one, so the visible item is currentIndex - 1.
     */
    private var currentIndex = 0

    var onItemChangeBlock: ((currentIndex: Int) -> Unit)? = null


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        if (isInEditMode) {
            setBackgroundColor(Color.RED)
        }
    }

    private val dataObserver = CarouselDataObserver()

    /**
     * 根据当前轮播的currentIndex，获取当前item
     */
    fun getCurrentItem(): T? {
        return adapter?.getItem(getCurrentPosition())
    }

    /**
     * currentIndex - 1
     */
    fun getCurrentPosition(): Int {
        // With items A, B and C, this is 0 while A shows and 1 after the first slide. With a
        // single item it is -1, which getItem wraps to 0.
        return currentIndex - 1
    }

    /**
     * 轮播间隔，默认4.5秒切换一次
     */
    protected var period: Long = 4500

    /**
     * 轮播动画时长，默认1.5秒
     */
    protected var duration: Long = 1500

    /**
     * 滑到下一个页面
     */
    private fun slideToNext() {
        // Nothing slides when there are fewer than two views.
        if (childCount <= 1) {
            return
        }
        val itemView1 = getChildAt(0)
        val itemView2 = getChildAt(1)
        // Cancelling a running set runs its end listener, which finishes that swap before the new
        // animation starts.
        animatorSet?.cancel()
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(itemView1, "translationY", -itemView1.height * 1f),
            ObjectAnimator.ofFloat(itemView2, "translationY", -itemView2.height * 1f)
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                itemView1.translationY = 0f
                itemView2.translationY = 0f
                // If the views were rebuilt during the animation, the old view is no longer a
                // child and is left alone.
                if (itemView1.parent !== this@CarouselSingleLineView) {
                    return
                }
                currentIndex++
                adapter?.let {
                    // With items A, B and C, currentIndex goes from 1 to 2, the top view is
                    // rebound to C, and onItemChangeBlock receives 2 while B is now visible.
                    val position = currentIndex % it.getItemCount()
                    it.bindView(itemView1, it.getItem(position))
                    onItemChangeBlock?.invoke(position)
                }
                //交换views位置
                removeView(itemView1)
                addView(itemView1)
            }
        })
        set.duration = duration
        set.start()
        animatorSet = set
    }

    private fun populateViews() {
        adapter?.let {
            removeAllViews()
            // Only two views are needed, however many items there are.
            val viewCount = kotlin.math.min(it.getItemCount(), 2)
            for (i in 0 until viewCount) {
                val itemView = it.createView()
                it.bindView(itemView, it.getItem(i))
                addView(itemView)
            }
            // Two or more items give 1, so the second view already holds the next item; one or
            // zero items give 0.
            currentIndex = kotlin.math.max(0, viewCount - 1)
        }
    }

    private fun resetIndex() {
        currentIndex = 0
        populateViews()
    }

    /**
     * 启动轮播
     */
    fun startAutoPlay() {
        // Fewer than two items, or a timer that is already running, make this a no-op.
        val adapter = adapter ?: throw IllegalStateException("set adapter first")
        if (adapter.getItemCount() <= 1) {
            return
        }
        if (isRunning) {
            return
        }
        isRunning = true
        disposable?.dispose()
        // The first slide happens one period after start, then once every period.
        disposable =
            io.reactivex.Observable.interval(period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    slideToNext()
                }
    }

    /**
     * 结束轮播
     */
    fun stopAutoPlay() {
        // Clearing isRunning lets startAutoPlay() start a new timer later.
        isRunning = false
        disposable?.dispose()
        animatorSet?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoPlay()
    }

    /**
     * 摆放子view的位置
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val itemView = getChildAt(i)
            // Child i sits i heights down, so child 0 fills the view and child 1 waits just below
            // it.
            itemView.layout(0, i * height, width, (i + 1) * height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            val itemView = getChildAt(i)
            // Children receive the parent's specs, so each item is measured at the container's
            // size.
            itemView.measure(widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    inner class CarouselDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // A data change rebuilds both views from the start of the list.
            resetIndex()
        }
    }

    /**
     * 数据集变化的被观察者
     */
    class CarouselDataObservable : Observable<RecyclerView.AdapterDataObserver>() {
        fun dispatchChanged() {
            // Notifies every registered observer, and each one rebuilds its carousel.
            for (observer in mObservers) {
                observer.onChanged()
            }
        }
    }
}
