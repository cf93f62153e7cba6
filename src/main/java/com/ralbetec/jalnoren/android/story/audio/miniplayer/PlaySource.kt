package com.ralbetec.jalnoren.android.story.audio.miniplayer

/**
 * Which side drives playback; toggleElreZo switches between the two.
 */
enum class PlaySource {
    AppPlay,
    ElreZo
}
