package record

/** EventBus event: a play record was updated. */
class PlayRecordUpdatedEvent
