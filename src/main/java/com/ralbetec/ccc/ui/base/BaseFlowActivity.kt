/*
 * Base activity for step-based flows: subclasses supply route names and a start step, and initView
 * builds a NavRouterHolder that callers reach through NavRouterHost.
 */
package com.ralbetec.ccc.ui.base

import com.ralbetec.ccc.ui.base.nav.NavRouterHolder
import navrouter.NavRouterHost

abstract class BaseFlowActivity : BaseActivity(), NavRouterHost {
    private lateinit var navRouterHolder: NavRouterHolder

    // 获取起始步骤
    protected abstract fun getStartStep(): Int

    // 创建NavRouterHolder
    private fun createNavRouterHolder(): NavRouterHolder {
        return NavRouterHolder(this).apply {
            // The holder is started only with a non-empty route list and a start step above zero;
            // a step of 0 creates it without starting it.
            if (getFlowRoutes().isNotEmpty() && getStartStep() > 0)
                start(getStartStep(), intent.extras, getFlowRoutes())
        }
    }

    override fun initView() {
        super.initView()
        if (getFlowRoutes().isNotEmpty())
            navRouterHolder = createNavRouterHolder()
    }

    /**
     * If getFlowRoutes was empty during initView, the lateinit field was never assigned, and this
     * throws UninitializedPropertyAccessException.
     */
    override fun getNavRouterHolder(): NavRouterHolder {
        return navRouterHolder
    }

    protected abstract fun getFlowRoutes(): List<String>
}
