/*
 * Base role identifiers; unbindRole matches cached entries on dollIPID plus dollRoleCode.
 */
package com.ralbetec.ccc.nfc.doll

import androidx.annotation.Keep

@Keep
open class SimpleDollRoleInfo {
    var dollIPID: Int = 0
    var dollRoleCode: Int = 0
    var dollUID: String = ""
}
