/*
 * Callable taking four contravariant parameters and returning R through operator invoke.
 */
package functions

import invocable.Invocable

interface FourArgFunction<in P1, in P2, in P3, in P4, out R> : Invocable<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
