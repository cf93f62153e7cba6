/*
 * Debounces exposure checks for one container view and passes the positions it finds to
 * onExposureListener. Subclasses connect the view's change events to scheduleExpose, and a check
 * runs only while exposing is true, which isVisible and setExposing control. attachView must run
 * first: it keeps a weak reference to the view and stores this assistant as a tag on it, where
 * parent assistants look it up. A lifecycle passed to setLifecycle cancels pending checks on
 * destroy.
 */
package com.ralbetec.jalnoren.android.story.exposure

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.exposureassistant.base.Exposable
import com.ralbetec.android.exposureassistant.base.ExposureListener
import com.ralbetec.jalnoren.story.listen.R
import exposure.AbstractExposureTracker
import java.lang.ref.WeakReference

abstract class BaseExposureAssistant<T : ViewGroup> : LifecycleEventObserver, Exposable {

    protected var viewRef: WeakReference<T>? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tagKey = R.id.exposure_observable_view
    /**
     * Runs on the main looper and does nothing once the view has been garbage collected.
     */
    private val exposeTask = Runnable { viewRef?.get()?.let { reportExposure(it) } }
    var onExposureListener: ExposureListener? = null
    protected var exposing: Boolean = false
        private set
    private var lifecycle: Lifecycle? = null

    /** Whether the watched view is on screen: exposure is checked only while it is. */
    var isVisible: Boolean = false
        set(value) {
            field = value
            setExposing(value)
        }

    fun updateVisible(visible: Boolean) {
        isVisible = visible
    }

    /** After the list's data changed: a fresh load forgets what was exposed, then the list is checked again. */
    fun refresh(isContinue: Boolean) {
        if (!isContinue) {
            (onExposureListener as? AbstractExposureTracker)?.clearExposedPositions()
        }
        scheduleExpose()
    }

    /**
     * Turning exposure off clears the exposed positions when the listener is an
     * AbstractExposureTracker, so every item is reported again the next time exposure is turned
     * on.
     */
    override fun setExposing(exposing: Boolean) {
        this.exposing = exposing
        when {
            exposing -> scheduleExpose()
            else -> {
                (onExposureListener as? AbstractExposureTracker)?.clearExposedPositions()
                handler.removeCallbacks(exposeTask)
            }
        }
    }

    open fun scheduleExpose() {
        if (!exposing) {
            return
        }
        // Debounce: only the last request within 200 ms triggers a check
        handler.removeCallbacks(exposeTask)
        handler.postDelayed(exposeTask, 200L)
    }

    abstract fun reportExposure(view: T)

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> cancelPending()

            else -> Unit
        }
    }

    protected open fun getTagKey(): Int {
        return tagKey
    }

    open fun attachView(view: T) {
        viewRef = WeakReference(view)
        // The assistant is stored under the tag key so that a parent assistant can find it by
        // reading the view's tag.
        view.setTag(getTagKey(), this)
        attachListener(view)
    }

    abstract fun attachListener(view: T)

    open fun cancelPending() {
        // A null token removes every callback and message posted through this assistant's own
        // handler, including a pending exposeTask.
        handler.removeCallbacksAndMessages(null)
    }

    fun setLifecycle(value: Lifecycle?) {
        lifecycle = value
        value?.addObserver(this)
    }
}
