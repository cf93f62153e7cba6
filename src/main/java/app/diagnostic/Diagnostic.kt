package app.diagnostic

abstract class Diagnostic : Comparable<Diagnostic> {

    /**
     * The severity of this diagnostic
     *
     * @return the diagnostic severity
     */
    abstract val severity: Severity

    /**
     * Whether a diagnostic can be suppressed or not
     *
     * @return `true` if a diagnostic can be suppressed, `false` otherwise
     */
    abstract val isSuppressible: Boolean

    override fun compareTo(other: Diagnostic): Int {
        val severityCompare = severity.compareTo(other.severity)
        // With equal severity, a non-suppressible diagnostic sorts after a suppressible one;
        // everything else follows Severity declaration order.
        return if (severityCompare != 0 || isSuppressible == other.isSuppressible) {
            severityCompare
        } else if (isSuppressible) -1 else 1
    }
}
