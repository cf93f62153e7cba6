/*
 * Sealed state whose apply method configures a RadioStationFragment's views.
 */
package radiostation

import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationFragment

sealed class RadioState {
    abstract fun apply(host: RadioStationFragment)
}
