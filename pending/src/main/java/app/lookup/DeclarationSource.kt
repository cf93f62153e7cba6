package app.lookup

/**
 * A location given by a file path and a position in that file.
 */
interface DeclarationSource {
    val filePath: String
    /**
     * The range is read relative to filePath, so the same range in another file is a different
     * location.
     */
    val position: TextRange
}
