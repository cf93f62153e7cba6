/*
 * Runs like and unlike requests for a device's audio and reports each outcome to a caller's
 * callback as a success flag and a message. Each request goes through the RxCachePolicies loading
 * transformer. Every subscription is kept in one CompositeDisposable, which is disposed when the
 * optional LifecycleOwner reaches ON_DESTROY. The companion keeps a counter in AppCache that
 * limits how many times a like dialog may be shown.
 */
package com.ralbetec.ccc.ui.device.like

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.cache.store.AppCache
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.disposables.CompositeDisposable

class DeviceLikeModel(lifecycleOwner: LifecycleOwner?) : LifecycleEventObserver {
    private val disposables by lazy { CompositeDisposable() }
    private val api by lazy { DeviceLikeApi() }

    init {
        // With a null owner nothing is registered, so this class never disposes its subscriptions
        // and callbacks may still arrive later.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    fun addLike(deviceID: String, audioID: Long, albumID: Long, block: (Boolean, String) -> Unit) {
        disposables.add(
            api.addAudioLike(deviceID, audioID, albumID)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe({
                    onLikeResult(block, it)
                }, {
                    onLikeError(block, it)
                })
        )
    }

    fun removeLike(deviceID: String, likeID: Long, block: (Boolean, String) -> Unit) {
        disposables.add(
            api.removeAudioLike(deviceID, likeID)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe({
                    onUnlikeResult(block, it)
                }, {
                    onUnlikeError(block, it)
                })
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A disposed CompositeDisposable disposes anything added afterwards at once, so calls
            // made after destroy never reach their callback.
            disposables.dispose()
        }
    }

    private fun onLikeResult(block: (Boolean, String) -> Unit, response: ApiResponse<JsonObject>) {
        // On success the message is empty; otherwise the server's message is passed on to the
        // caller.
        block.invoke(response.isSuccess, if (response.isSuccess) "" else response.message)
    }

    private fun onLikeError(block: (Boolean, String) -> Unit, e: Throwable) {
        e.printStackTrace()
        // Network and parse errors map to a fixed failure text, not to the exception's message.
        block.invoke(false, "收藏失败")
    }

    private fun onUnlikeResult(block: (Boolean, String) -> Unit, response: ApiResponse<JsonObject>) {
        block.invoke(response.isSuccess, if (response.isSuccess) "" else response.message)
    }

    private fun onUnlikeError(block: (Boolean, String) -> Unit, e: Throwable) {
        e.printStackTrace()
        // Same mapping as for a failed like, with the text for a failed unlike.
        block.invoke(false, "取消收藏失败")
    }

    companion object {
        private const val KEY_DEVICE_LIKE_DIALOG_SHOW_COUNTS = "device_like_dialog_show_counts"
        private const val MAX_SHOW_COUNT = 3

        fun suppressDialog() {
            // Stores 4, one past the limit, so canShowDialog returns false from then on.
            AppCache.putInt(KEY_DEVICE_LIKE_DIALOG_SHOW_COUNTS, MAX_SHOW_COUNT + 1)
        }

        fun incrementShowCount() {
            AppCache.putInt(
                KEY_DEVICE_LIKE_DIALOG_SHOW_COUNTS,
                AppCache.getInt(KEY_DEVICE_LIKE_DIALOG_SHOW_COUNTS) + 1
            )
        }

        fun canShowDialog(): Boolean {
            // Example: stored counts 0, 1 and 2 allow the dialog; after three increments the count
            // is 3 and the dialog is refused.
            return AppCache.getInt(KEY_DEVICE_LIKE_DIALOG_SHOW_COUNTS) < MAX_SHOW_COUNT
        }
    }
}
