/*
 * Callbacks for the delete, finish and cancel actions of multi-select editing.
 */
package app.selection

interface SelectionActionListener {
    fun onDeleteClick()
    fun onFinish()
    fun onCancel()
}
