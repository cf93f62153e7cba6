package app.lookup

/**
 * Tracks symbol lookups.
 */
interface LookupTracker {
    /**
     * Returns `true` if this lookup tracker requires position information.
     */
    val requiresPosition: Boolean
    /**
     * Records a lookup request for the given [scopeFqName] and
     * [name] at the given [filePath] and [position].
     */
    fun record(
        filePath: String,
        position: TextRange,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String,
    )
    /**
     * A no-op implementation of [LookupTracker].
     */
    object NoOp : LookupTracker {
        // Returning false lets callers skip computing positions, and record discards every lookup.
        override val requiresPosition: Boolean
            get() = false
        override fun record(
            filePath: String,
            position: TextRange,
            scopeFqName: String,
            scopeKind: ScopeKind,
            name: String,
        ) {
        }
    }
}
