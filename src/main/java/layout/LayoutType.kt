package layout

/**
 * Layout kinds, per the Chinese comments: vertical, horizontal and grid.
 */
enum class LayoutType {
    /** 垂直布局 */
    VERTICAL,
    /** 水平布局 */
    HORIZONTAL,
    /** 网格布局 */
    GRID
}
