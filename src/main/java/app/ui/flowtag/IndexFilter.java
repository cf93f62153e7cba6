/*
 * Predicate telling a caller whether the item at a given index may be selected.
 */
package app.ui.flowtag;

/** 索引过滤器 */
public interface IndexFilter {
    boolean isSelectable(int index);
}
