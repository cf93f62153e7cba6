package com.ralbetec.jalnoren.android.audio.record

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean

/**
 * The last audio played and the position reached in it (ms), kept in the "audio_record"
 * preferences so playback can resume there after a restart.
 */
class AudioRecordManager private constructor() {

    private val gson = Gson()

    private val prefs: SharedPreferences by lazy {
        AppContextHolder.getContext().getSharedPreferences("audio_record", Context.MODE_PRIVATE)
    }

    companion object {
        private const val KEY_RECORD = "record"
        private const val KEY_POSITION = "position"

        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioRecordManager() }

        @JvmStatic
        fun getInstance(): AudioRecordManager = sInstance
    }

    /** The recorded audio, or null when nothing was played yet or the record was cleared. */
    val lastRecord: AudioDetailBean?
        get() = prefs.getString(KEY_RECORD, null)?.let {
            try {
                gson.fromJson(it, AudioDetailBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

    val recordedAudio: AudioDetailBean?
        get() = lastRecord

    fun saveRecord(audioDetail: AudioDetailBean) {
        prefs.edit().putString(KEY_RECORD, gson.toJson(audioDetail)).apply()
    }

    /** Whether [audioDetail] is the recorded audio (same token), so its position applies. */
    fun hasRecord(audioDetail: AudioDetailBean?): Boolean {
        val token = audioDetail?.audioToken ?: return false
        return token == lastRecord?.audioToken
    }

    fun savePosition(position: Long) {
        prefs.edit().putLong(KEY_POSITION, position).apply()
    }

    fun updatePosition(position: Long) = savePosition(position)

    fun getLastPosition(): Long = prefs.getLong(KEY_POSITION, 0L)

    fun getPlayPosition(): Long = getLastPosition()

    fun getRecordPosition(): Long = getLastPosition()

    fun getRecordedPosition(): Long = getLastPosition()

    /** Keeps the record but sets its position. */
    fun release(position: Long) = savePosition(position)

    fun clear() {
        prefs.edit().remove(KEY_RECORD).remove(KEY_POSITION).apply()
    }
}
