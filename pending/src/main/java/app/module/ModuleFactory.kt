/*
 * Declares a factory that turns an l_2 source into a ModuleInfoProvider.
 */
package app.module

import op.l_2

interface ModuleFactory {
    fun create(source: l_2): ModuleInfoProvider
}
