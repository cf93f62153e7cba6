/*
 * Callable taking one contravariant parameter and returning R through operator invoke.
 */
package functions

import invocable.Invocable

interface OneArgFunction<in P1, out R> : Invocable<R> {
    operator fun invoke(p1: P1): R
}
