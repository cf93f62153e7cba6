package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import app.callback2.ServiceCallback2
import app.netmonitor2.ResponseCallback

/**
 * 生命周期支付节点基类
 * @param lifecycleOwner 生命周期所有者
 * @param callback 会话监听器
 * @param handler 消息处理器
 */
abstract class LifeCyclePayNode(
    lifecycleOwner: LifecycleOwner?,
    val callback: ServiceCallback2.SessionListener?,
    val handler: Handler
) : ServiceCallback2, LifecycleEventObserver {

    /**
     * Subclasses call owner!!. The value is set only here and never cleared.
     */
    protected var owner: LifecycleOwner? = lifecycleOwner
        private set

    // 开始和结束消息发送开关
    open var startMessageEnabled = false
    open var endMessageEnabled = false

    // 释放任务列表
    private val disposables: MutableList<Releasable> = ArrayList()

    /**
     * 构造函数 - 初始化时注册生命周期观察者
     *
     * 作用：将当前节点注册为生命周期观察者，响应生命周期变化
     */
    init {
        // Registration runs in the base init, before subclass properties are initialised.
        // addObserver can dispatch the events up to the owner's current state right away.
        owner?.lifecycle?.addObserver(this)
    }

    /**
     * 释放所有订阅
     *
     * 功能：释放所有注册的ResponseCallback并清空订阅列表
     */
    private fun disposeAll() {
        // Removing through the iterator releases and drops each entry in one pass without a
        // ConcurrentModificationException.
        val it = disposables.iterator()
        while (it.hasNext()) {
            val subscription = it.next()
            subscription.release()
            it.remove()
        }
    }

    /**
     * 添加订阅
     *
     * 功能：记录 disposable，对 Observable 应用转换后订阅
     *
     * @param observable 可观察对象，需要订阅的Observable
     * @param disposable ResponseCallback，处理响应
     *
     * 业务逻辑：
     * 1. 将disposable添加到订阅列表中
     * 2. 对observable应用转换
     * 3. 订阅Observable并处理响应
     */
    protected fun <T> addSubscription(observable: Observable<ApiResponse<T>>, disposable: ResponseCallback<T>) {
        // The callback is recorded before subscribing, so an ON_DESTROY that arrives while the
        // request is in flight still releases it.
        disposables.add(disposable)
        observable.compose(RxCachePolicies.loadingTransformer())
            .subscribe(disposable)
    }

    /**
     * 生命周期事件处理
     *
     * 功能：响应生命周期事件，在销毁时释放所有资源
     *
     * @param source 生命周期所有者
     * @param event 生命周期事件
     *
     * 业务逻辑：
     * 1. 检查生命周期事件是否为ON_DESTROY
     * 2. 如果是销毁事件，调用disposeAll释放所有资源
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY releases the subscriptions. The node is not removed as an observer here.
        if (Lifecycle.Event.ON_DESTROY == event) {
            disposeAll()
        }
    }

    /**
     * 节点处理入口
     *
     * @param chain Bundle回调链
     * @param input 输入数据Bundle
     *
     * 默认不做处理，由子类重写
     */
    override fun onResult(
        chain: ServiceCallback2.BundleCallback,
        input: Bundle
    ) {
    }
}
