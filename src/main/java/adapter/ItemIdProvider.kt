/*
 * Exposes a read-only Long identifier for an item.
 */
package adapter

interface ItemIdProvider {
    val itemId: Long
}
