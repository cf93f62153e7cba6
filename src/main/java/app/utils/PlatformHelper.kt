/*
 * Picks platform-dependent values from the device form factor. The mode code combines a tablet
 * check with a global-mode flag from a routed service. The platform name picks one of two string
 * resources.
 */
package app.utils

import android.content.Context
import action.BaseAction
import app.toast.TabletUtils
import app.view.isTablet
import com.ralbetec.ccc.core.R
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

object PlatformHelper {

    /**
     * 获取代码模式
     * @param ctx 上下文
     */
    fun getModeCode(ctx: Context): Int {
        val result = ServiceRouterHelper.getService("XbgAppService").queryAction("getGlobalMode").execute()
        val modeCodePhone = if (TabletUtils.isTablet(ctx)) 12 else 11
        val modeCodePad = if (TabletUtils.isTablet(ctx)) 61 else 60
        // An unimplemented action and any data other than true both give the phone codes. For
        // example, a tablet with data true yields 61, and a tablet with data false yields 12.
        return if (!result.isImplemented()) {
            modeCodePhone
        } else if (result.data == true) {
            modeCodePad
        } else {
            modeCodePhone
        }
    }

    /**
     * 获取平台名称
     * @param ctx 上下文
     * @return [isTablet]返回值为true时返回[R.string.ccc_core_platform_tab];否则返回[R.string.ccc_core_platform_phone]
     */
    fun getPlatformName(ctx: Context): String {
        // Uses the no-argument isTablet from app.view rather than TabletUtils with ctx.
        return if (isTablet()) {
            ctx.getString(R.string.ccc_core_platform_tab)
        } else {
            ctx.getString(R.string.ccc_core_platform_phone)
        }
    }
}
