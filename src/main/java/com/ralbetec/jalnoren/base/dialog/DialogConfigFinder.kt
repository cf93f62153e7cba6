/*
 * Loads the first stored DialogConfig whose configID matches, or null.
 */
package com.ralbetec.jalnoren.base.dialog

import org.litepal.crud.DataSupport

fun findByConfigId(configId: Long): DialogConfig? {
    return DataSupport.where("configID = ?", "$configId").findFirst(DialogConfig::class.java)
}
