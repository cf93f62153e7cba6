package com.ralbetec.jalnoren.story.answer.event

/** Asks the checkpoint list to show the page at position. */
class PageSelectEvent(val position: Int)
