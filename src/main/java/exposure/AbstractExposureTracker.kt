/*
 * Remembers the last reported exposed positions and, on each non-null update, hands subclasses the
 * union of the old and new positions, then the new list itself.
 */
package exposure

import com.ralbetec.android.exposureassistant.base.ExposureListener

abstract class AbstractExposureTracker : ExposureListener {

    private val exposedPositions = arrayListOf<Int>()

    override fun updateExposurePositions(exposurePositions: List<Int>?) {
        if (exposurePositions == null) return

        // The old positions are captured before the field is cleared; this local shadows the
        // field, so the field is reached through this afterwards.
        val exposedPositions = exposedPositions.toSet()
        val exposurePositionsSet = exposurePositions.toSet()
        val changedPositions = exposurePositionsSet.union(exposedPositions)

        clearExposedPositions()
        this.exposedPositions.addAll(exposurePositions)

        onExposureChanged(changedPositions)
        onExposurePositionsUpdated(exposurePositions)
    }

    protected abstract fun onExposureChanged(changedPositions: Set<Int>)

    protected open fun onExposurePositionsUpdated(exposurePositions: List<Int>) {
    }

    fun clearExposedPositions() {
        exposedPositions.clear()
    }
}
