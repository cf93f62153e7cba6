/*
 * Default diff for setItemsWithDiff. Two pages count as the same item when they have the same
 * class, and as unchanged when they are equal.
 */
package com.ralbetec.jalnoren.base.widget.banner

import androidx.recyclerview.widget.DiffUtil

open class PageDiffUtil(private val oldModels: List<Any>, private val newModels: List<Any>) : DiffUtil.Callback() {

    /**
     * Two different pages of the same class count as the same item, so DiffUtil reports a change
     * rather than a remove plus insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldModels[oldItemPosition]::class.java == newModels[newItemPosition]::class.java

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The base callback returns null here, so changes carry no payload.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    override fun getOldListSize() = oldModels.size

    override fun getNewListSize() = newModels.size

    override
    fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldModels[oldItemPosition] == newModels[newItemPosition]
}
