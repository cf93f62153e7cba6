/*
 * A function from P to R that also offers a Boolean test on a P.
 */
package app.lock

interface PredicateMemoizedFunction<P, R> : (P) -> R {

    fun test(value: P): Boolean

}
