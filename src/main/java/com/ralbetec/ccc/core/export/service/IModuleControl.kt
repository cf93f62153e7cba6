package com.ralbetec.ccc.core.export.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The module-control service ("/selsaria/path_module_control"): tells whether a device module's
 * action is intercepted (not available on that device), by module name.
 */
interface IModuleControl : IProvider {
    fun interceptorModule(context: Context, deviceKey: String?, moduleName: String?): Boolean
}
