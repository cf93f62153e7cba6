/*
 * Wraps a SimpleDollRoleInfo fixed at construction and returns it unchanged.
 */
package app.doll

import com.ralbetec.ccc.nfc.doll.SimpleDollRoleInfo

class DollInfoHolder(private val dollInfo: SimpleDollRoleInfo) {

    fun getDollInfo(): SimpleDollRoleInfo = dollInfo
}
