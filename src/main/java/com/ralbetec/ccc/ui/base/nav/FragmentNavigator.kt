/*
 * Shows fragments named by route in one container, building each fragment through ARouter. Each
 * one is committed as a replace and added to the back stack under its route name. The activity and
 * the fragment manager are held only through weak references, so after clear(), or once the
 * manager is destroyed, calls do nothing beyond logging. replaceFragment differs from showFragment
 * only in first passing the activity and the bundle to RouterTracker. pop() walks back through the
 * back stack and finishes the activity when one entry remains.
 */
package com.ralbetec.ccc.ui.base.nav

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import flow.RouterTracker
import java.lang.ref.WeakReference
import logging.Logger2

internal class FragmentNavigator(private val containerId: Int, activity: FragmentActivity) {
    private val activityRef = WeakReference(activity as Activity)
    private val fragmentManagerRef = WeakReference(activity.supportFragmentManager)

    private fun createFragment(task: String, bundle: Bundle?): Fragment? {
        if (fragmentManagerRef.get()?.isDestroyed == true) {
            return null
        }
        // The result is cast with as?, so a route that resolves to anything other than a Fragment
        // yields null and nothing is committed.
        val f: Fragment? = ARouter.getInstance().build(task).with(bundle).navigation() as? Fragment
        Logger2.tag("NavRouterHolder").log("fragment: $f")
        return f
    }

    fun showFragment(task: String, bundle: Bundle?) {
        val transaction = fragmentManagerRef.get()?.takeIf { !it.isDestroyed }?.beginTransaction()
        transaction ?: kotlin.run {
            Logger2.tag("NavRouterHolder").log("fragmentManager is Null !!! ")
        }
        val f = createFragment(task, bundle)
        if (f != null && transaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, but that change may be lost when the state is restored.
            transaction.replace(containerId, f, task)
                .addToBackStack(task)
                .commitAllowingStateLoss()
        }
    }

    fun clear() {
        activityRef.clear()
        fragmentManagerRef.clear()
    }

    fun replaceFragment(task: String, bundle: Bundle?) {
        activityRef.get()?.apply {
            RouterTracker.navigate(this, bundle)
        }
        val transaction = fragmentManagerRef.get()?.takeIf { !it.isDestroyed }?.beginTransaction()
        transaction ?: kotlin.run {
            Logger2.tag("NavRouterHolder").log("fragmentManager is null !!! ")
        }
        val f = createFragment(task, bundle)
        if (f != null && transaction != null) {
            transaction.replace(containerId, f, task)
                .addToBackStack(task)
                .commitAllowingStateLoss()
        }
    }

    fun pop() {
        if (fragmentManagerRef.get()?.isDestroyed == true) {
            return
        }
        fragmentManagerRef.get()?.apply {
            Logger2.tag("NavRouterHolder").log("Cur back stack entry count: ${backStackEntryCount} to back")
            // The count includes the first fragment from showFragment. After start plus two next
            // calls the count is 3, and successive pops take it to 2 and then 1, after which the
            // next pop finishes the activity.
            if (backStackEntryCount == 1) {
                activityRef.get()?.finish()
            } else {
                popBackStack()
            }
        }
    }
}
