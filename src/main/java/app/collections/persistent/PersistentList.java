/*
 * Immutable singly linked list in which each node holds a head, a tail and a cached length, and
 * one shared EMPTY node ends every list. add prepends in constant time and shares the old list as
 * its tail. Index lookups walk the chain through nodeAt and an iterator. Removal copies only the
 * nodes before the first equal element.
 */
package app.collections.persistent;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 映像类
 *
 * @param <E> 类型
 */
final class PersistentList<E> implements Iterable<E> {

    /** 空列表 */
    private static final PersistentList<Object> EMPTY = new PersistentList<>();
    /** 数量 */
    private final int size;
    /** 首项 */
    final E head;
    /** 余项 */
    final PersistentList<E> tail;

    private PersistentList() {
        this.size = 0;
        this.head = null;
        this.tail = null;
    }

    private PersistentList(E head, PersistentList<E> tail) {
        this.head = head;
        this.tail = tail;
        // Caching the length from the tail makes size() constant time; the tail is never null here
        // because add passes this.
        this.size = 1 + this.tail.size;
    }

    /** 获取空列表 */
    public static <E> PersistentList<E> empty() {
        return (PersistentList<E>)EMPTY;
    }

    /** 新增 */
    public PersistentList<E> add(E value) {
        return new PersistentList<>(value, this);
    }

    /** 获取 */
    private PersistentList<E> nodeAt(int index) {
        if (index < 0 || index > this.size) throw new IndexOutOfBoundsException();
        if (0 == index) return this;
        return this.tail.nodeAt(index - 1);
    }

    /** 获取 */
    public E get(int index) {
        if (index < 0 || index > this.size) throw new IndexOutOfBoundsException();
        try {
            return this.iteratorFrom(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    private Iterator<E> iteratorFrom(int index) {
        return new PersistentListIterator<>(this.nodeAt(index));
    }

    /** 获取迭代器 */
    @Override
    public Iterator<E> iterator() {
        return this.iteratorFrom(0);
    }

    /** 移除 */
    public PersistentList<E> removeAt(int index) {
        // Removes by value: it reads the element at index, then drops the first element equal to
        // it. That is the same position only when no earlier element is equal, which holds for
        // buckets with unique keys.
        return this.without(this.get(index));
    }

    /** 去除 */
    private PersistentList<E> without(Object old) {
        // Recursion copies only the prefix before the match, so [a, b, c] without b becomes a new
        // a-node over the shared c. With no match, each level returns itself, and the result is
        // the original list by identity.
        if (0 == this.size) {
            return this;
        } else if (this.head.equals(old)) {
            return this.tail;
        } else {
            PersistentList<E> newTail = this.tail.without(old);
            return newTail == this.tail ? this : new PersistentList<>(this.head, newTail);
        }
    }

    /** 获取数量 */
    public int size() {
        return this.size;
    }

    /** 映像迭代器类 */
    private static class PersistentListIterator<E> implements Iterator<E> {

        /** 节点 */
        private PersistentList<E> node;

        public PersistentListIterator(PersistentList<E> node) {
            this.node = node;
        }

        /** 获取下一项 */
        @Override
        public E next() {
            E value = this.node.head;
            this.node = this.node.tail;
            return value;
        }

        /** 是否有余项 */
        @Override
        public boolean hasNext() {
            // The cursor moves by taking the tail, and iteration ends when it reaches the
            // zero-length EMPTY node.
            return this.node.size > 0;
        }

        /** 移除 */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
