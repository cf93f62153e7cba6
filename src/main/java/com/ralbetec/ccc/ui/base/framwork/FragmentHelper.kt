/*
 * Base for helpers that refresh part of a fragment through update() and resolve string resources
 * through that fragment.
 */
package com.ralbetec.ccc.ui.base.framwork

import com.ralbetec.ccc.ui.base.BaseFragment

abstract class FragmentHelper<T : BaseFragment<*>>(private val fragment: BaseFragment<*>) {

    abstract fun update()

    protected fun getString(resID: Int): String {
        return fragment.getString(resID)
    }
}
