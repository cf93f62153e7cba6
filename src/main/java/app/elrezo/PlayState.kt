/*
 * The four states reported through PlayEventListener.playInteraction.
 */
package app.elrezo

enum class PlayState {
    LOADING,
    PLAYING,
    ERROR,
    TIMEOUT
}
