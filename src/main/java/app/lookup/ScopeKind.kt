package app.lookup

/**
 * Supported scope types for lookup tracking.
 */
enum class ScopeKind {
    /**
     * These are the only scope kinds. Adding one affects every exhaustive when over this enum.
     */
    PACKAGE,
    CLASSIFIER,
}
