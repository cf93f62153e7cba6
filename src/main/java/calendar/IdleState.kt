/*
 * Singleton CodedState carrying code 0, paired with ActiveState's 1.
 */
package calendar

object IdleState : CodedState(0)
