/*
 * Header above the album list that shows a spinner with loading text, the device's stored update
 * time, or a tap-to-retry message. startLoading marks loading and shows the spinner. The host then
 * calls showError on failure, or a ReadPackageStub event from EventBusHelper ends loading and
 * shows the update time. A tap triggers loadBlock only when no update time is stored for deviceID.
 * Event-bus registration follows the hosting LifecycleOwner's ON_CREATE and ON_DESTROY, and
 * detaching also unregisters.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.eventbus.EventBusHelper
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.device.fragment.readpackage.ReadPackageStub
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.Dimens

class AlbumRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : ConstraintLayout(context, attrs, defStyle!!), View.OnClickListener,
    LifecycleEventObserver {

    /**
     * Invoked on a retry tap, right after startLoading has switched the header into loading.
     */
    var loadBlock: (() -> Unit)? = null

    /**
     * While this is null, deviceUpdateTime is null and the header behaves as if no time were ever
     * saved.
     */
    var deviceID: String? = null

    /**
     * Read again from AppCache on every access, so a time saved through DeviceUpdateTimeHelper
     * shows up at the next check without any notification.
     */
    private val deviceUpdateTime: String?
        get() {
            return deviceID?.let { DeviceUpdateTimeHelper.formatUpdateTime(it) }
        }

    /**
     * One ConstraintSet serves both show methods. Each clones the current layout before editing,
     * so changes made by the other method don't carry over.
     */
    private val mSet by lazy { ConstraintSet() }

    /**
     * The header starts in the retry state and is clickable as a whole.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_header, this)
        this.setPadding(
            Dimens.intDpToPixels(20),
            0,
            Dimens.intDpToPixels(20),
            0
        )

        findViewById<CommonTextView>(R.id.tv_title).text = "网络错误，点击重试"

        setOnClickListener(this)

        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * A lifecycle replays past events to a newly added observer, so re-adding after a detach
     * delivers ON_CREATE again and re-registers with the event bus.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        EventBusHelper.unregister(this)
    }

    /**
     * Guards startLoading against re-entry. showError and the load completion event clear it.
     */
    var loading = false

    private fun showLoading() {
        val primaryColor =
            ResourceUtils.getColorCompat(R.color.selsaria_color_647891)

        findViewById<ProgressBar>(R.id.iv_loading).indeterminateTintList =
            ColorStateList.valueOf(primaryColor)

        findViewById<CommonTextView>(R.id.tv_title).run {
            text = "正在加载..."
            setTextColor(primaryColor)
        }

        // A packed chain with bias 0.5 centres the title's chain while loading.
        mSet.run {
            clone(this@AlbumRefreshHeader)
            setHorizontalChainStyle(R.id.tv_title, ConstraintSet.CHAIN_PACKED)
            setHorizontalBias(R.id.tv_title, 0.5f)
            applyTo(this@AlbumRefreshHeader)
        }
    }

    private fun showUpdateTime() {
        val primaryColor =
            ResourceUtils.getColorCompat(R.color.selsaria_color_647891)

        findViewById<ProgressBar>(R.id.iv_loading).indeterminateTintList =
            ColorStateList.valueOf(primaryColor)

        findViewById<CommonTextView>(R.id.tv_title).run {
            text = deviceUpdateTime
            setTextColor(primaryColor)
        }

        // Switches the title's chain to spread-inside with bias 0, which undoes the centring set
        // by showLoading.
        mSet.run {
            clone(this@AlbumRefreshHeader)
            setHorizontalChainStyle(R.id.tv_title, ConstraintSet.CHAIN_SPREAD_INSIDE)
            setHorizontalBias(R.id.tv_title, 0f)
            applyTo(this@AlbumRefreshHeader)
        }
    }

    fun startLoading() {
        if (loading) {
            return
        }
        loading = true
        visibility = VISIBLE
        findViewById<ProgressBar>(R.id.iv_loading).visibility = VISIBLE
        // If a time is stored, the header shows it next to the spinner instead of the loading
        // text.
        if (deviceUpdateTime != null) {
            showUpdateTime()
        } else {
            showLoading()
        }
    }

    /**
     * With no stored time, toastError true hides the header and false shows the retry text. With a
     * stored time, the header stays visible with its current text. The spinner is hidden in all
     * cases.
     */
    fun showError(toastError: Boolean) {
        loading = false
        findViewById<ProgressBar>(R.id.iv_loading).visibility = GONE
        if (deviceUpdateTime != null) {
            // 存在时间，显示时间
            visibility = VISIBLE
        } else {
            // 不存在时间，显示点击重试
            if (!toastError) {
                findViewById<CommonTextView>(R.id.tv_title).text = "网络错误，点击重试"
            }
            visibility = if (toastError) GONE else VISIBLE
        }
    }

    /**
     * Any ReadPackageStub event ends loading, even if this header never started loading. If no
     * time is stored yet, the title text becomes null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBnfLoadCompletedEvent(
        event: ReadPackageStub
    ) {
        loading = false
        findViewById<ProgressBar>(R.id.iv_loading).visibility = GONE
        visibility = VISIBLE
        showUpdateTime()
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        // Once an update time exists, taps do nothing; retrying is offered only while no time is
        // stored.
        if (deviceUpdateTime == null) {
            startLoading()
            loadBlock?.invoke()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                EventBusHelper.register(this)
            }

            Lifecycle.Event.ON_DESTROY -> {
                EventBusHelper.unregister(this)
            }
            else -> {}
        }
    }

}
