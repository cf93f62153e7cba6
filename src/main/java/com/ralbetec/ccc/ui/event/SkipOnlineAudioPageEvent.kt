/*
 * Event with no fields; only its type carries meaning to receivers.
 */
package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

@Keep
class SkipOnlineAudioPageEvent
