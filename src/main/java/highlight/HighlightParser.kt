package highlight

/**
 * Turns the server's `<em>`…`</em>` marks around matched words into HTML colour tags, ready for
 * Html.fromHtml. Text without marks comes back unchanged.
 */
object HighlightParser {

    private const val HIGHLIGHT_COLOR = "#FF8A00"

    @JvmStatic
    fun toHtml(source: String?): String = (source ?: "")
        .replace("<em>", "<font color=\"$HIGHLIGHT_COLOR\">")
        .replace("</em>", "</font>")

    @JvmStatic
    fun parse(source: String?): String = toHtml(source)

    @JvmStatic
    fun highlight(source: String?): String = toHtml(source)
}
