package trace

/** Receives each launch trace as an event name and its parameters. */
fun interface TraceReporter {
    fun report(name: String, params: Map<String, String>)
}

/** The name the trace manager uses for a [TraceReporter]. */
typealias IReporter = TraceReporter
