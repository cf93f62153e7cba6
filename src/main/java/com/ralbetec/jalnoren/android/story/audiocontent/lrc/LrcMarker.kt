/*
 * Declares LrcMarker, an empty interface with no members to implement.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

interface LrcMarker
