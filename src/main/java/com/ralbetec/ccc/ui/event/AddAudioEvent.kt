/*
 * Event carrying isChangeToMinePage, which defaults to true when omitted.
 */
package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

@Keep class AddAudioEvent(val isChangeToMinePage: Boolean = true)
