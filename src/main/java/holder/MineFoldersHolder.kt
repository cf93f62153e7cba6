package holder

/** The device detail page's row of the user's folders on the device. */
class MineFoldersHolder
