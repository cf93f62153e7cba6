package adapter

/**
 * The item supplies its own Long id.
 */
interface ItemIdProvider {
    fun getItemId(): Long
}
