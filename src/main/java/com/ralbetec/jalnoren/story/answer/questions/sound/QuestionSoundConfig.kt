package com.ralbetec.jalnoren.story.answer.questions.sound

import android.content.Context
import com.ralbetec.android.base.AppContextHolder

/**
 * The quiz's sound switch, kept across starts (isSoundOn and isSoundClosed are the one switch read
 * both ways), and whether the checkpoint-choice sound has played in this run of the app.
 */
class QuestionSoundConfig private constructor() {
    private val prefs by lazy {
        AppContextHolder.getContext().getSharedPreferences("answer_sound", Context.MODE_PRIVATE)
    }

    var isSoundOn: Boolean
        get() = !isSoundClosed()
        set(value) = setSoundClosed(!value)

    var isSelectSoundPlayed = false

    fun isSoundClosed(): Boolean = prefs.getBoolean(KEY_CLOSED, false)

    fun setSoundClosed(closed: Boolean) {
        prefs.edit().putBoolean(KEY_CLOSED, closed).apply()
    }

    companion object {
        private const val KEY_CLOSED = "sound_closed"

        private val holder: QuestionSoundConfig by lazy { QuestionSoundConfig() }

        val instance: QuestionSoundConfig
            @JvmName("instanceValue") get() = holder

        @JvmStatic
        fun getInstance(): QuestionSoundConfig = holder

        @JvmStatic
        fun get(): QuestionSoundConfig = holder
    }
}
