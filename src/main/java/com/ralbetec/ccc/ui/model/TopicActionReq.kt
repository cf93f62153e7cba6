/*
 * Pairs a topic string with an action string, both required.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class TopicActionReq(val topic: String, val action: String)
