/*
 * Open JalrivelListItem base exposing a read-only integer index that starts at 0.
 */
package calendar

open class IndexItem : JalrivelListItem {
    private var index = 0

    fun getIndex(): Int {
        return index
    }

}
