package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.model.HybridAlbumInfo
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.model.HybridAudioInfo
import org.json.JSONObject

/** The page's chosen position in a list ("index"), -1 when none is given. */
internal fun JSONObject.parseIndex(): Int = optInt("index", -1)

/** The page's album ("albumInfo"), or null when it is missing or not an object. */
internal fun JSONObject.parseAlbumInfo(): HybridAlbumInfo? =
    optJSONObject("albumInfo")?.let { Gson().fromJson(it.toString(), HybridAlbumInfo::class.java) }

/** The page's audio list ("audioList"), or null when it is missing or not an array. */
internal fun JSONObject.parseAudioList(): List<HybridAudioInfo>? =
    optJSONArray("audioList")?.let {
        Gson().fromJson<List<HybridAudioInfo>>(it.toString(), object : TypeToken<List<HybridAudioInfo>>() {}.type)
    }
