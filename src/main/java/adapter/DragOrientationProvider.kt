/*
 * Gives implementers one mutable integer orientation property to read and write.
 */
package adapter

interface DragOrientationProvider {
    //主动拖动时的方向
    var itemOrientationDrag: Int
}
