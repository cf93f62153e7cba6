/*
 * Keeps app-wide in-memory role lists: detailed roles and lightweight bound entries, which the
 * lookups scan to flag roles as bound or UIDs as used.
 */
package com.ralbetec.ccc.nfc.doll

object DollRoleCache {
    val dollRoleList = ArrayList<DollRoleInfo>()
    val simpleRoleList: MutableList<SimpleDollRoleInfo> = mutableListOf()

    fun hasDollRole(dollIPID: Int, dollRoleCode: Int): Boolean {
        return simpleRoleList.any {
            it.dollRoleCode == dollRoleCode && it.dollIPID == dollIPID
        }
    }

    fun isUidBound(dollUID: String): Boolean {
        return simpleRoleList.any {
            it.dollUID == dollUID
        }
    }

    /**
     * Returns null without a detailed match; otherwise edits the shared cached object in place, so
     * all holders see the new UID and flags.
     */
    fun bindDollRole(dollUID: String, dollIPID: Int, dollRoleCode: Int): DollRoleInfo? {
        val roleInfo = dollRoleList.firstOrNull {
            it.dollIPID == dollIPID && it.dollRoleCode == dollRoleCode
        } ?: return null

        roleInfo.also {
            it.dollUID = dollUID
            it.isBindRole = hasDollRole(dollIPID, dollRoleCode)
            it.isBindUID = isUidBound(dollUID)
        }

        return roleInfo
    }
}
