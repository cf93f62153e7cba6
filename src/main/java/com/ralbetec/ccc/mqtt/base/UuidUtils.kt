/*
 * Returns random version-4 UUID strings, either in the usual dashed form or as 32 hex digits
 * without dashes.
 */
package com.ralbetec.ccc.mqtt.base

import java.util.UUID

object UuidUtils {

    @JvmStatic
    fun randomUuid(): String {
        return UUID.randomUUID().toString()
    }

    @JvmStatic
    fun randomUuidNoDashes(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

}
