/*
 * A process-wide singleton that fetches a course detail and turns it into calendar event data. It
 * keeps the callback of each request so that all of them can be released together.
 * loadCourseSchedule subscribes through observe, which records the callback. bindLifecycle
 * registers for lifecycle events, and ON_DESTROY releases and clears every recorded callback.
 */
package com.ralbetec.ccc.ui.jalrivel.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.jalrivel.JalrivelRepository
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import io.reactivex.Observer

class CourseScheduleDataSource : LifecycleEventObserver {

    companion object {
        private val instance: Lazy<CourseScheduleDataSource> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                CourseScheduleDataSource()
            }

        fun getInstance(): CourseScheduleDataSource {
            return instance.value
        }
    }

    private val api by lazy { JalrivelRepository() }
    private val observers: ArrayList<ResponseCallback<*>> = ArrayList()

    private fun releaseObservers() {
        // Removing through the iterator while releasing empties the list without a
        // concurrent-modification error.
        val observerIterator = observers.iterator()
        while (observerIterator.hasNext()) {
            val observer = observerIterator.next()
            observer.release()
            observerIterator.remove()
        }
    }

    private fun <T> observe(observable: Observable<T>, observer: Observer<T>) {
        // Throws ClassCastException before subscribing if the observer is not a ResponseCallback.
        observers.add(observer as ResponseCallback<*>)
        observable.compose(RxCachePolicies.loadingTransformer()).subscribe(observer)
    }

    fun loadCourseSchedule(
        deviceID: String, courseId: Int, updateTime: Long,
        block: ((calendarEventData: CalendarEventData) -> Unit)?
    ) {
        observe(api.getCourseDetail(courseId), CourseDetailLoader().also {
            it.detailCallback = { data ->
                block?.invoke(CourseCalendarHelper.buildEventData(deviceID, data, updateTime))
            }
        })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            releaseObservers()
        }
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        // The one shared instance may be added to several lifecycles; the first ON_DESTROY
        // releases every tracked request, including ones started for other owners.
        lifecycle.addObserver(this)
    }
}
