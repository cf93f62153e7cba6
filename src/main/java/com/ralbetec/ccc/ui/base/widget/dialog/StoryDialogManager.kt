/*
 * Singleton queue that shows one BaseDialog2 at a time. Dialogs are held by weak reference, and
 * collected entries are pruned when they are met. addDialog inserts a new dialog at the head only
 * when it outranks the current live head, otherwise at the tail, and shows the head if nothing is
 * showing. The showing flag is the only shared state. The queue advances only through removeDialog
 * or showNextIfIdle, and nothing in this class listens for dismissal.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import logging.Logger2
import java.lang.ref.WeakReference

class StoryDialogManager private constructor() {
    /**
     * Set when the head is displayed. Reset by a removal, by dismissAll, or by a collected entry
     * pruned in addDialog.
     */
    private var showing = false

    private val dialogList: ArrayList<WeakReference<BaseDialog2>> by lazy {
        arrayListOf()
    }

    companion object {
        private val INSTANCE = StoryDialogManager()
        fun getInstance() = INSTANCE
    }


    private fun logDialogList() {
        dialogList.forEach {
            Logger2.log("StoryDialogManager", "${it.get()}")
        }
    }

    private fun showNextDialog() {
        if (dialogList.isNotEmpty()) {
            val baseDialogWeakReference = dialogList[0]
            val dialog = baseDialogWeakReference.get()
            // A collected head is dropped, but the next entry is not shown in this call. showing
            // stays false until a later add or showNextIfIdle.
            if (dialog == null) {
                //移除当前的
                dialogList.removeAt(0)
            } else {
                showing = true
                dialog.display()
            }
        }
    }

    /**
     * 添加新的dialog,如果当前在显示中， 或者添加的优先级并不是最高，则不立即显示
     */
    fun addDialog(baseDialog: BaseDialog2) {
        Logger2.log("StoryDialogManager->", "addRequestShowDialog>>>: ${baseDialog.javaClass.name}")

        //找到合适的索引，仅与队首第一个有效的弹框比较优先级
        var mostSuitIdx = -1;
        val iterator = dialogList.iterator()
        // The loop stops at the first live entry, so only the head is compared. Collected entries
        // ahead of it are removed on the way.
        while (iterator.hasNext()) {
            val dialog = iterator.next().get()
            if (dialog == null) {
                showing = false //null代表已经dismiss了
                iterator.remove()
                continue
            }
            // Example: the head has priority 1 and the new dialog has 5. Since 1 < 5, the new
            // dialog goes to index 0. With equal priorities the new dialog goes to the tail.
            if (isLowerPriority(firstDialog = dialog, secondDialog = baseDialog)) {
                mostSuitIdx = 0
            }
            break
        }

        if (mostSuitIdx == -1) { //如果没有合适的，说明应该将新的弹框放到队列的末尾
            mostSuitIdx = dialogList.size
        }

        // If the new dialog lands at index 0 while the old head is showing, it is not displayed
        // now. It is shown as the new head after the next removal.
        dialogList.add(mostSuitIdx, WeakReference(baseDialog))

        if (!showing) {
            showNextDialog()
        }

        logDialogList()
    }

    fun dismissAll() {
        Logger2.log("StoryDialogManager->", "=============removeDialog dialogList size:" + dialogList.size)
        dialogList.forEach {
            // Dialogs are dismissed but their entries stay in the list. Only removeDialog or
            // pruning takes them out.
            it.get()?.dismiss()
        }
        showing = false
    }

    fun removeDialog(baseDialog: BaseDialog2) {
        Logger2.log("StoryDialogManager->", "=============removeDialog  ${baseDialog.javaClass.name},size:" + dialogList.size)
        val willRemoveList = arrayListOf<WeakReference<BaseDialog2>>()
        dialogList.forEach { baseDialogWeakReference ->
            val target = baseDialogWeakReference.get()
            // Removes every entry for this dialog and every collected one. showing is reset only
            // if at least one entry was removed.
            if (target == null || target == baseDialog) {
                willRemoveList.add(baseDialogWeakReference)
            }
        }

        willRemoveList.forEach {
            dialogList.remove(it)
            showing = false
        }

        showNextIfIdle()
    }

    fun showNextIfIdle() {
        if (!showing) {
            showNextDialog()
        }
        logDialogList()
    }

    /**
     * A larger getPriority() value ranks higher.
     */
    private fun isLowerPriority(firstDialog: BaseDialog2, secondDialog: BaseDialog2) = firstDialog.getPriority() < secondDialog.getPriority()
}
