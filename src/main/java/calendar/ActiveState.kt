/*
 * Singleton CodedState carrying code 1, the counterpart of IdleState's 0.
 */
package calendar

object ActiveState : CodedState(1)
