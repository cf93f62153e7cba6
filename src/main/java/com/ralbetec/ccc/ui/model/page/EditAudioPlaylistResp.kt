/*
 * Pairs a device ID with album IDs and a remove-all flag, default false.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class EditAudioPlaylistResp(
        val deviceID: String,
        val albumIDs: String,
        val isRemoveAll: Boolean = false)
