package download

import com.ralbetec.ccc.ui.device.model.DownloadItem

/** Posted when a device download finishes; item is the finished entry when the poster has it. */
class DownloadCompletedEvent @JvmOverloads constructor(val item: DownloadItem? = null)
