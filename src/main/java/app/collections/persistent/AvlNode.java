/*
 * Immutable long-keyed binary search tree node kept weight-balanced by node counts. Each child
 * stores its key as an offset from its parent, so lookups and inserts subtract the current key
 * before descending, and rotations rewrite offsets. put copies only the path it changes, reuses
 * untouched subtrees, and returns the same instance when nothing changed. The shared EMPTY
 * sentinel ends every branch.
 */
package app.collections.persistent;

/**
 * 树型集合节点类
 * 该类不可改变, 子节点的键相对于父节点的键存储.
 *
 * @param <V> 数据类型
 */
final class AvlNode<V> {

    /** 空树节点 */
    static final AvlNode<Object> EMPTY = new AvlNode<>();

    /** 值 */
    private final V value;
    /** 左节点 */
    private final AvlNode<V> left;
    /** 右节点 */
    private final AvlNode<V> right;
    /** 子树节点数 */
    private final int height;
    /** 键 */
    private final long key;

    private AvlNode() {
        this.height = 0;
        this.key = 0L;
        this.value = null;
        this.left = null;
        this.right = null;
    }

    /** AVL工作节点构造函数 */
    private AvlNode(long key, V value, AvlNode<V> left, AvlNode<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        // Despite its name this is the subtree's node count, not its depth: a leaf has 0 + 1 + 0 =
        // 1.
        this.height = left.height + 1 + right.height;
    }

    /** 获取 */
    V get(long key) {
        if (0 == this.height) return null;
        long nodeKey = this.key;
        if (key < nodeKey) {
            // The key is shifted by this node's offset before descending; e.g. root 10 with left
            // offset -4 holds 6, and get(6) calls left.get(-4), which matches.
            return this.left.get(key - nodeKey);
        } else if (key > nodeKey) {
            return this.right.get(key - nodeKey);
        } else {
            return this.value;
        }
    }

    /** 设置 */
    AvlNode<V> put(long key, V value) {
        if (0 == this.height) {
            // Inserting into the sentinel makes a leaf whose two children are the sentinel itself.
            return new AvlNode<>(key, value, this, this);
        } else {
            long oldKey = this.key;
            if (key < oldKey) {
                return this.withChildren(this.left.put(key - oldKey, value), this.right);
            } else {
                // Same key: returns this when the value is the same reference, so an unchanged put
                // keeps identity up the whole path; otherwise the children are kept and only the
                // value is replaced.
                return key > oldKey ? this.withChildren(this.left, this.right.put(key - oldKey, value)) : (value == this.value ? this : new AvlNode<>(key, value, this.left, this.right));
            }
        }
    }

    /**
     * Rotates when one side has at least five times the other's node count: a single rotation if
     * the heavy child's inner grandchild has under twice the outer grandchild's nodes, else a
     * double rotation. Moved nodes get new offsets; e.g. parent 10, left offset -4 (6), inner
     * grandchild +2 (8) becomes root 6 with the old parent at +4 and the grandchild at -2 beneath
     * it, still 8.
     */
    private static <V> AvlNode<V> balance(long key, V value, AvlNode<V> left, AvlNode<V> right) {
        int leftHeight = left.height;
        int rightHeight = right.height;
        if (leftHeight + rightHeight > 1) {
            if (leftHeight >= rightHeight * 5) {
                AvlNode<V> cLeft = left.left;
                AvlNode<V> cRight = left.right;
                return cRight.height < cLeft.height * 2 ? new AvlNode<>(left.key + key, left.value, cLeft, new AvlNode<>(-left.key, value, cRight.withKey(cRight.key + left.key), right)) : new AvlNode<>(left.key + cRight.key + key, cRight.value, new AvlNode<>(-cRight.key, left.value, cLeft, cRight.left.withKey(cRight.left.key + cRight.key)), new AvlNode<>(-left.key - cRight.key, value, cRight.right.withKey(cRight.right.key + cRight.key + left.key), right));
            }
            if (rightHeight >= leftHeight * 5) {
                AvlNode<V> cLeft = right.left;
                AvlNode<V> cRight = right.right;
                return cLeft.height < cRight.height * 2 ? new AvlNode<>(right.key + key, right.value, new AvlNode<>(-right.key, value, left, cLeft.withKey(cLeft.key + right.key)), cRight) : new AvlNode<>(cLeft.key + right.key + key, cLeft.value, new AvlNode<>(-right.key - cLeft.key, value, left, cLeft.left.withKey(cLeft.left.key + cLeft.key + right.key)), new AvlNode<>(-cLeft.key, right.value, cLeft.right.withKey(cLeft.right.key + cLeft.key), cRight));
            }
        }
        return new AvlNode<>(key, value, left, right);
    }

    private AvlNode<V> withChildren(AvlNode<V> left, AvlNode<V> right) {
        // Unchanged children return this, which lets PersistentIntMap detect a no-op put by
        // identity.
        return left == this.left && right == this.right ? this : balance(this.key, this.value, left, right);
    }

    private AvlNode<V> withKey(long key) {
        return 0 == this.height || key == this.key ? this : new AvlNode<>(key, this.value, this.left, this.right);
    }

}
