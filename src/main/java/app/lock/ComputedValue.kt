/*
 * Types a no-argument function returning T as a computed value.
 */
package app.lock

interface ComputedValue<T> : () -> T
