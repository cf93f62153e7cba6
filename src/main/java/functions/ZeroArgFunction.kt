/*
 * Callable taking no parameters and returning R through its operator invoke.
 */
package functions

import invocable.Invocable

interface ZeroArgFunction<out R> : Invocable<R> {
    operator fun invoke(): R
}
