package holder

/**
 * Posted by a mine download page after it deleted downloads; the other download pages reload,
 * the [sender] skips its own event.
 */
class RefreshEvent(val sender: Any?)
