package error

/** Told when loading a page failed. */
interface ErrorListener {
    fun onError(throwable: Throwable)
}
