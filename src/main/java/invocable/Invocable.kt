package invocable

/**
 * The common type of the app's function interfaces (OneArgFunction, TwoArgFunction), as kotlin.Function
 * is for Kotlin's function types: R is what an invocation returns.
 */
interface Invocable<out R>
