package kn

/**
 * Posted on the event bus when the user's device playlists changed elsewhere; the audio host's mine tab reloads them.
 */
class PlaylistChangeEvent
