package com.ralbetec.jalnoren.story.answer.analysis

import com.ralbetec.jalnoren.story.hybridapp.AnalyticsTracker

/**
 * Reports what the user does in the quiz as the event "答题" with the option, the screen it came
 * from, the album's quiz title and, where known, the checkpoint and question numbers (from 1).
 */
class AnswerReporter private constructor() {
    fun report(checkpoint: Int, question: Int, option: String, title: String?) {
        send(option, null, title, checkpoint.toString(), question.toString())
    }

    fun report(checkpoint: Int, option: String, title: String?) {
        send(option, null, title, checkpoint.toString(), null)
    }

    companion object {
        @JvmStatic
        val instance: AnswerReporter by lazy { AnswerReporter() }

        @JvmStatic
        @JvmOverloads
        fun report(option: String, fromPage: String?, title: String?, checkpoint: String? = null) {
            send(option, fromPage, title, checkpoint, null)
        }

        private fun send(option: String, fromPage: String?, title: String?, checkpoint: String?, question: String?) {
            val params = linkedMapOf<String, Any>("option" to option)
            fromPage?.let { params["from"] = it }
            title?.let { params["title"] = it }
            checkpoint?.let { params["checkpoint"] = it }
            question?.let { params["question"] = it }
            AnalyticsTracker.trackEvent("答题", params)
        }
    }
}
