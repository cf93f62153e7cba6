/*
 * Types a one-parameter function from P to R as a memoized function.
 */
package app.lock

interface MemoizedFunction<P, R> : (P) -> R
