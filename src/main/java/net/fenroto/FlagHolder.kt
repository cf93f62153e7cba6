/*
 * Process-wide mutable switch, false until a caller sets it.
 */
package net.fenroto

object FlagHolder {
    var isEnabled = false
}
