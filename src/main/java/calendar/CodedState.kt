/*
 * Sealed base that gives each subclass a fixed integer code through its constructor.
 */
package calendar

sealed class CodedState(val code: Int)
