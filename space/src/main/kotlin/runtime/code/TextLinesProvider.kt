package runtime.code

/**
 * The lines of a file's text.
 */
interface TextLinesProvider {
    /**
     * One entry per line of the text, in order.
     */
    val lines: List<Line>

    interface Line {
        val text: String
    }
}
