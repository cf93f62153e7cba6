/*
 * Wraps a mutable string list so it travels as one object.
 */
package player.events

class StringListHolder(val list: MutableList<String>)
