package com.ralbetec.jalnoren.story.answer.event

/** How many checkpoints of the album are answered, told to the checkpoint pages. */
class AnsweredCountEvent(val count: Int)
