/*
 * Event carrying the nullable email returned by a registration attempt.
 */
package app.event

data class RegisterResultEvent(
    private val email: String?
)
