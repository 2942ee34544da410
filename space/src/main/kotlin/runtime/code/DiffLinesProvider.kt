package runtime.code

/**
 * The lines of a file in a diff, each with its text and the change it shows (null if unchanged).
 */
interface DiffLinesProvider {
    /**
     * Unchanged lines stay in this list as well.
     */
    val lines: List<Line>

    interface Line {
        val text: String
        val type: DiffLineType?
    }
}
