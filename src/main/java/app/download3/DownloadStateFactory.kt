/*
 * Hands out one handler per integer state, built on first request and then cached, so all rows in
 * the same state share one instance.
 */
package app.download3

import android.util.SparseArray
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.model.DownloadState

object DownloadStateFactory {
    private val stateCache = SparseArray<DownloadStateHandler>()

    fun getState(viewModel: DeviceDownloadMgrViewModel, state: Int): DownloadStateHandler {
        var handler: DownloadStateHandler? = stateCache[state]
        if (handler == null) {
            // An unmatched code gets a no-op EmptyDownloadState, which is cached under that code
            // like the others.
            handler = when (state) {
                DownloadState.DOWNLOADING.state -> DownloadingState()
                DownloadState.COMPLETED.state -> CompletedDownloadState()
                DownloadState.PAUSED.state -> PausedState()
                DownloadState.FAILED.state -> FailedState()
                DownloadState.WAITING.state -> WaitingState()
                else -> EmptyDownloadState()
            }

            stateCache.put(state, handler)
        }

        // Runs on cache hits too, so a shared handler always holds the view model from the most
        // recent call.
        handler.setViewModel(viewModel)
        return handler
    }

    /**
     * Drops every cached handler so the next getState builds fresh ones.
     */
    fun clearCache() {
        stateCache.clear()
    }
}
