package events

/**
 * Posted by the device's favourites page (AudioCustomDetailFragment) after a row left the list.
 */
class RefreshEvent
