/*
 * Runs the doll role repository requests for fetching, binding and unbinding roles, and keeps the
 * shared DollRoleCache list in step with their results. Every subscription goes into one
 * CompositeDisposable that is created on demand. When built with a lifecycle owner, the model
 * releases itself on ON_DESTROY; otherwise the caller must call release. Results reach callers
 * only through the callbacks passed in.
 */
package com.ralbetec.ccc.nfc.doll

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import io.reactivex.disposables.CompositeDisposable
import app.utils.PlatformHelper

class DollRoleModel(lifecycleOwner: LifecycleOwner?) : LifecycleEventObserver, Releasable {
    private var compositeDisposable: CompositeDisposable? = null
    private val apiLazy = lazy { DollRoleRepository() }
    private fun getCompositeDisposable(): CompositeDisposable? {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        return compositeDisposable
    }

    /**
     * The repository is built only on the first request.
     */
    private val dollApi: DollRoleRepository by apiLazy

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Passes the server's success flag, or false on a network error. After the callback runs on
     * success, it removes the first cached role that matches both ipId and roleCode.
     */
    fun unbindRole(
        ipId: Int,
        roleCode: Int,
        block: (result: Boolean) -> Unit
    ) {
        getCompositeDisposable()?.add(
            dollApi
                .unbindDollRole(ipId, roleCode)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe({
                    block(it.isSuccess)
                    if (it.isSuccess) {
                        DollRoleCache.simpleRoleList.find { info ->
                            info.dollIPID == ipId && info.dollRoleCode == roleCode
                        }?.let { it1 -> DollRoleCache.simpleRoleList.remove(it1) }
                    }
                }, {
                    block(false)
                })
        )
    }

    /**
     * The callback gets a fixed success text on success, the response message on a server failure,
     * and a localized message with the platform name on a network error. The cache is not touched
     * here.
     */
    fun bindRole(
        dollUID: String,
        ipId: Int,
        roleCode: Int,
        callback: ((Boolean, String?) -> Unit)? = null
    ) {
        getCompositeDisposable()?.add(
            dollApi
                .bindDoll(dollUID, ipId, roleCode)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe({
                    callback?.invoke(
                        it.isSuccess,
                        if (it.isSuccess) "成功" else it.message
                    )
                }, {
                    callback?.invoke(
                        false,
                        AppContextHolder.getContext()
                            .getString(
                                R.string.ui_3c_app_network_error_toast,
                                PlatformHelper.getPlatformName(AppContextHolder.getContext())
                            )
                    )
                })
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when {
            event === Lifecycle.Event.ON_DESTROY -> {
                release()
            }
        }
    }

    /**
     * Disposing cancels the pending requests. Clearing the field lets a later request create a
     * fresh container, so the model stays usable after release.
     */
    override fun release() {
        getCompositeDisposable()?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        compositeDisposable = null
    }

    /**
     * On success, the scanned dollUID is written onto the returned role before the callback runs.
     * A failed response passes its code, or an empty one if it has none, with null. A network
     * error passes an empty code.
     */
    fun fetchDollRole(
        dollUID: String,
        ipId: Int,
        roleCode: Int,
        block: (code: String, result: DollRoleInfo?) -> Unit
    ) {
        getCompositeDisposable()?.add(
            dollApi.fetchDollRoleInfo(dollUID, ipId, roleCode).compose(
                RxCachePolicies.loadingTransformer()
            ).subscribe({
                it.isResponseAvailable(onSuccess = {
                    this.dollUID = dollUID
                    block(it.code, this)
                }, onError = {
                    block(it?.code ?: "", null)
                })
            }, {
                block("", null)
            })
        )
    }

    fun fetchRoleList(block: (result: List<SimpleDollRoleInfo>) -> Unit) {
        // The cache is emptied before the request, so it stays empty while loading and after any
        // failure. On success, the callback runs before the list is cached.
        DollRoleCache.simpleRoleList.clear()
        getCompositeDisposable()?.add(
            dollApi.fetchUserDollRoleList().compose(
                RxCachePolicies.loadingTransformer()
            ).subscribe({
                it.isResponseAvailable(onSuccess = {
                    block(userDollRoleList)
                    DollRoleCache.simpleRoleList.addAll(userDollRoleList)
                }, onError = {
                    block(emptyList())
                })
            }, {
                block(emptyList())
            })
        )
    }
}
