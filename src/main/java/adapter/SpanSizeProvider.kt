/*
 * Returns an integer span size for an item on request.
 */
package adapter

interface SpanSizeProvider {
    fun getSpanSize(): Int
}
