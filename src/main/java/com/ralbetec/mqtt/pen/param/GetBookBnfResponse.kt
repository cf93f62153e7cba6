/*
 * One page of book entries; the list may be null, and isLastPage marks the final page.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class GetBookBnfResponse(val bookList: List<BnfEntity>?, val isLastPage: Boolean)
