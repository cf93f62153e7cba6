/*
 * Contract for reading drag items, toggling dragging on or off and setting the drag index.
 */
package adapter

interface DragController {
    fun getDragItems(): List<Any>
    fun setDragEnabled(enable: Boolean)
    fun isDragging(): Boolean
    fun setDragIndex(index: Int)
}
