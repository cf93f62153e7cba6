/*
 * Pairs a bitType with its fileSize; @Keep keeps the names under shrinking.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod.model

import androidx.annotation.Keep

@Keep
data class HybridAudioFileSize(val bitType: Long, val fileSize: Long)
