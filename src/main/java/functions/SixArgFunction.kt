/*
 * Invocable typed for six contravariant parameters and result R; declares no invoke.
 */
package functions

import invocable.Invocable

interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Invocable<R>
