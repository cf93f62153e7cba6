package com.ralbetec.jalnoren.base.manager

import android.view.View

/**
 * 弹出对话框显示参数实体类.
 *
 * @property parent 父视图
 * @property gravity 重力
 * @property x X坐标
 * @property y Y坐标
 * @property method 显示方法
 */
class PopupShowEntity(
    val parent: View, // 父视图
    val gravity: Int, // 重力
    val x: Int, // X坐标
    val y: Int, // Y坐标
    val method: String // 显示方法
) {
    /**
     * 比较两个实例是否相等.
     */
    override fun equals(other: Any?): Boolean {
        // 如果是同一个对象引用
        if (this === other) return true
        // 如果类型不匹配
        if (other !is PopupShowEntity) return false

        // 逐一比较属性值
        if (parent != other.parent) return false
        if (gravity != other.gravity) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (method != other.method) return false

        // Equality requires all five fields to match, with parent compared through its own equals.
        return true
    }

    /**
     * 获取哈希码.
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, combined with multiplier 31, so equal instances always
        // produce equal hash codes.
        var result = parent.hashCode() // 父视图哈希码
        result = 31 * result + gravity // 加上重力
        result = 31 * result + x // 加上X坐标
        result = 31 * result + y // 加上Y坐标
        result = 31 * result + method.hashCode() // 加上方法哈希码
        return result
    }

    /**
     * 获取对象的字符串表示.
     */
    override fun toString(): String =
        "PopupShowEntity(parent=$parent, gravity=$gravity, x=$x, y=$y, method=$method)" // 格式化显示所有属性
}
