package app.misc

/** The device detail page's remote-control card, after the recommendations. */
class RemoteControlItem
