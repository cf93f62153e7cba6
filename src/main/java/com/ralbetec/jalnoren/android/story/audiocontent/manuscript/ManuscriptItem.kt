/*
 * Empty open base type for every item that a section's buildItems returns.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

open class ManuscriptItem
