package player.events

/** Posted when the app-score guide is due while audio is playing. */
class ScoreGuideEvent
