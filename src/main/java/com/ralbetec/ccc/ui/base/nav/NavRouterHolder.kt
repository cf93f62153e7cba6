/*
 * Drives an ordered list of route names inside the host activity and keeps an index into it. start
 * and startRouters reset the index to 0, while next, back and navigateTo move it. Each move is
 * handed to a FragmentNavigator that commits the fragment change. back() only pops the fragment
 * back stack, and the index update follows alongside it. mProcessRouters and navigation are
 * lateinit, so start or startRouters must run before next, back or navigateTo. On ON_DESTROY, the
 * activity's FlowBundleCache entry is removed and the navigator's references are cleared.
 */
package com.ralbetec.ccc.ui.base.nav

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache
import flow.RouterTracker
import kotlin.math.min
import logging.Logger2

/**
 * Single-Activity流程导航项目中，使用该工具类在用于管理Fragment的Activity中初始化，
 * 开始流程调用 start() 或 startRouters()，container 的 id 可以通过入参进行修改，
 * 后续流程中可以使用 next() 进入下一步，back() 返回上一步。
 *
 * navigateTo() 可以跳转到当前流程中的任意路由，之后使用 back() 会回到跳转前的位置，
 * 这只生效一次，再次返回就按原来的顺序逐步后退。
 */
class NavRouterHolder(private val activity: FragmentActivity) : LifecycleEventObserver {
    private var currentIndex = 0
    /**
     * -1 means no navigateTo jump is pending. Any other value is the index that the next back()
     * restores.
     */
    private var savedIndex = -1
    private lateinit var mProcessRouters: List<String>
    private lateinit var navigation: FragmentNavigator

    init {
        activity.lifecycle.addObserver(this)
        RouterTracker.register(activity)
    }

    fun start(id: Int, bundle: Bundle?, processRouters: List<String>) {
        currentIndex = 0
        mProcessRouters = processRouters
        navigation = FragmentNavigator(id, activity)
        // An empty route list throws an IndexOutOfBoundsException here, and the same happens in
        // startRouters.
        navigation.showFragment(processRouters[currentIndex], bundle)
    }

    fun startRouters(containerId: Int, bundle: Bundle?, vararg processRouters: String) {
        currentIndex = 0
        mProcessRouters = processRouters.toList()
        navigation = FragmentNavigator(containerId, activity)
        navigation.showFragment(processRouters[currentIndex], bundle)
    }

    fun navigateTo(path: String, bundle: Bundle?) {
        // indexOf returns the first match, so when a name appears twice the earlier position is
        // used.
        val index = mProcessRouters.indexOf(path)
        if (index >= 0) {
            savedIndex = currentIndex
            currentIndex = index
            navigation.replaceFragment(path, bundle)
        } else {
            Logger2.tag("NavRouterHolder").log("Not in Current Routers, Use createProcessRouters() create new Router !!! ")
        }
    }

    fun next(bundle: Bundle?) {
        currentIndex += 1
        // Only the lookup is clamped. With routes [a, b, c] and currentIndex 2, next() raises it
        // to 3 and shows c again.
        val index = min(currentIndex, mProcessRouters.lastIndex)
        navigation.replaceFragment(mProcessRouters[index], bundle)
    }

    fun back() {
        // Example: after navigateTo jumps from index 1 to 4, savedIndex is 1, so this back()
        // returns to 1 and resets savedIndex. A further back() then steps to 0, and at 0 the index
        // stays at 0.
        currentIndex = if (savedIndex == -1) {
            currentIndex -= 1
            currentIndex.coerceAtLeast(0)
        } else {
            val index = savedIndex
            savedIndex = -1
            index
        }
        navigation.pop()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            FlowBundleCache.instance.removeHost(activity)
            // This check covers an activity destroyed before start or startRouters ran, where
            // reading the lateinit property would throw.
            if (::navigation.isInitialized) {
                navigation.clear()
            }
        }
    }
}
