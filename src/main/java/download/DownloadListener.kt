package download

import java.io.File

/** Outcome of a file download: the file, or the failure, of the given URL. */
interface DownloadListener {
    fun onSuccess(url: String, file: File)

    fun onFailure(url: String)
}
