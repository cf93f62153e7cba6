/*
 * Invocable typed for eleven contravariant parameters and result R; declares no invoke.
 */
package functions

import invocable.Invocable

interface ElevenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, out R> : Invocable<R>
