/*
 * Pairs an audio id with whether that audio is collected.
 */
package player.events

class AudioCollectState(val audioId: Long, val isCollected: Boolean)
