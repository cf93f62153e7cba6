package navrouter

import com.ralbetec.ccc.ui.base.nav.NavRouterHolder

/**
 * An activity that drives its fragments through a NavRouterHolder.
 */
interface NavRouterHost {
    fun getNavRouterHolder(): NavRouterHolder
}
