package com.ralbetec.jalnoren.story.answer.event

/**
 * A checkpoint's result or a page change on the checkpoint list. index counts the checkpoints of
 * all pages from 0; with isAnswered (also read as isSkip) only the star is shown and nothing after
 * it is unlocked.
 */
class AnswerEvent(val isAnswered: Boolean, val index: Int, val starCount: Int) {
    val isSkip: Boolean
        get() = isAnswered
}
