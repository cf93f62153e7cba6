/*
 * Sealed set of exactly two singleton flags, each holding a private integer code.
 */
package app.route5

sealed class Flag(private val code: Int) {

    object FlagZero : Flag(0)

    object FlagOne : Flag(1)

}
