package events

/**
 * EventBus event on which the story list pages redraw their rows; it carries nothing.
 */
class MainEvent
