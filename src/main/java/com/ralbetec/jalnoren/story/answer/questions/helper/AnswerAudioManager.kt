package com.ralbetec.jalnoren.story.answer.questions.helper

/**
 * Whether the "listen to the question" prompt is still to be played: set when the checkpoint
 * screen opens, cleared once the prompt has started.
 */
class AnswerAudioManager private constructor() {
    var isListenQuestionEnabled = false

    fun setActive(active: Boolean) {
        isListenQuestionEnabled = active
    }

    companion object {
        private val holder by lazy { AnswerAudioManager() }

        @JvmStatic
        fun getInstance(): AnswerAudioManager = holder
    }
}
