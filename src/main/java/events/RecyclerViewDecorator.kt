package events

/**
 * EventBus event that the single-album list page subscribes to; it carries nothing.
 */
class RecyclerViewDecorator
