/*
 * Reports a role lookup outcome and whether it came from cache.
 */
package com.ralbetec.ccc.nfc.doll

interface DollRoleCallback {
    fun onResult(result: Boolean, roleInfo: DollRoleInfo?, fromCache: Boolean)
}
