package invocable

/**
 * Common type of the functions.*ArgFunction interfaces, whose result type is R.
 */
interface Invocable<out R>
