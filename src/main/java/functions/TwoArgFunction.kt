/*
 * Callable taking two contravariant parameters and returning R through operator invoke.
 */
package functions

import invocable.Invocable

interface TwoArgFunction<in P1, in P2, out R> : Invocable<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
