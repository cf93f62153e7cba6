/*
 * Exposes a read-write integer position for an item.
 */
package adapter

interface ItemPositionSetter {
    var itemPosition: Int
}
