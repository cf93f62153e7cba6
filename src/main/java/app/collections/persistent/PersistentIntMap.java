/*
 * Immutable int-keyed map wrapping a single AvlNode root. Absent keys read as null. put returns a
 * new map only when the tree actually changed, and all maps start from one shared EMPTY instance.
 */
package app.collections.persistent;

/**
 * 整数映象类
 *
 * @param <V> 值类型
 */
final class PersistentIntMap<V> {

    /** 空整数映象 */
    private static final PersistentIntMap<Object> EMPTY = new PersistentIntMap<>((AvlNode)AvlNode.EMPTY);
    /** 根节点 */
    private final AvlNode<V> root;

    private PersistentIntMap(AvlNode<V> root) {
        this.root = root;
    }

    /** 获取空整数映象 */
    public static <V> PersistentIntMap<V> empty() {
        return (PersistentIntMap<V>) EMPTY;
    }

    /** 获取值 */
    public V get(int key) {
        return this.root.get(key);
    }

    /** 设置值 */
    public PersistentIntMap<V> put(int key, V value) {
        return this.withRoot(this.root.put(key, value));
    }

    /** 设置根节点 */
    private PersistentIntMap<V> withRoot(AvlNode<V> root) {
        // Reusing this when put returned the same root makes an unchanged put allocation-free.
        return root == this.root ? this : new PersistentIntMap<>(root);
    }

}
