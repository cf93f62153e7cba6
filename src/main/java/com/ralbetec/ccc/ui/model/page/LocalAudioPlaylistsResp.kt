/*
 * Wraps the list of initial playlist infos returned for local audio.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class LocalAudioPlaylistsResp(
    val initAudioPlaylists: List<PlayListInfo>
)
