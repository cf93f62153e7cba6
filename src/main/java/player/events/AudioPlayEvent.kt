package player.events

/**
 * Posted after a played audio was recorded (last record and play history).
 */
class AudioPlayEvent
