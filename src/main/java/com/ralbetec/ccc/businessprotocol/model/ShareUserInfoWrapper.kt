/*
 * Holds the icon, name and phone given for a sharing user.
 */
package com.ralbetec.ccc.businessprotocol.model

import androidx.annotation.Keep

@Keep
data class ShareUserInfoWrapper(var shareUserIcon: String, var shareUserName: String, var shareUserPhone: String)
