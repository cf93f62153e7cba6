/*
 * Class with no members or behavior of its own.
 */
package app.misc

class EmptyHolder
