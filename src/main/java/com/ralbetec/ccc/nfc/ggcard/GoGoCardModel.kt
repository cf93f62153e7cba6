/*
 * Runs the GoGoCardApi requests and reports each outcome to a callback as a response code string.
 * Every subscription goes into one CompositeDisposable that is made on demand. release() disposes
 * it and drops the field, and it runs automatically on ON_DESTROY of the lifecycle owner passed
 * in. Because a later request builds a new container, the model can still be used after release.
 */
package com.ralbetec.ccc.nfc.ggcard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.ccc.nfc.doll.GoGoCardDataBean
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import io.reactivex.disposables.CompositeDisposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * With a null owner no observer is added, and release() is never triggered from a lifecycle.
 */
class GoGoCardModel(lifecycleOwner: LifecycleOwner?) : LifecycleEventObserver, Releasable {
    private val serviceLazy = lazy { GoGoCardApi() }

    private var disposables: CompositeDisposable? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    private fun onBindError(block: (String) -> Unit, e: Throwable) {
        // Timeout, refused connection and unknown host reach block as "networkError"; any
        // other error reports an empty code.
        when (e) {
            is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                block("networkError")
            }
            else -> block("")
        }
    }

    private fun getDisposables(): CompositeDisposable? {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        return disposables
    }

    /**
     * 绑定NFC卡与专辑歌单
     */
    fun bindPlaylist(nfcUID: String, albumID: Long, block: (String) -> Unit) {
        // No request is sent until this subscribe. The subscription is kept so that release() can
        // cancel it, after which neither callback fires.
        getDisposables()?.add(
            getService()
                .bindPlaylist(nfcUID, albumID)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe({ handleBindResult(block, it) }, { onBindError(block, it) })
        )
    }

    /**
     * 获取NFC卡详情
     */
    fun getNfcDetail(nfcUID: String, block: (String, GoGoCardDataBean?) -> Unit) {
        getDisposables()?.add(
            getService()
                .getNfcDetail(nfcUID)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe({ handleDetailResult(block, it) }, { handleDetailError(block, it) })
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) release()
    }

    override fun release() {
        getDisposables()?.apply {
            if (!isDisposed) dispose()
        }
        // Clearing the field matters because a disposed CompositeDisposable disposes anything
        // added later. Without this, every request after release would be cancelled at once.
        disposables = null
    }

    private fun handleBindResult(block: (String) -> Unit, d: ApiResponse<JsonObject>) {
        // Success passes the code unchanged, and failure replaces a null code with an empty
        // string.
        d.isResponseAvailable(onSuccess = {
            block.invoke(d.code)
        }, onError = {
            block.invoke(d.code ?: "")
        })
    }

    private fun handleDetailResult(
        block: (String, GoGoCardDataBean?) -> Unit,
        d: ApiResponse<GoGoCardDataBean>
    ) {
        d.isResponseAvailable(onSuccess = {
            block.invoke(d.code, this)
        }, onError = {
            block.invoke(d.code ?: "", null)
        })
    }

    /**
     * Unlike bind, network exceptions are not singled out here: any error reports an empty code
     * and no detail.
     */
    private fun handleDetailError(block: (String, GoGoCardDataBean?) -> Unit, e: Throwable) {
        block.invoke("", null)
    }

    private fun getService(): GoGoCardApi {
        return serviceLazy.value
    }
}
