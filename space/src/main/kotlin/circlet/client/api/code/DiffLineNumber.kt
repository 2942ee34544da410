package circlet.client.api.code

/**
 * A line of a diff by its [number]; written into a location as the number.
 */
data class DiffLineNumber(val number: Int) {
    /**
     * Prints only the number, e.g. DiffLineNumber(12) gives "12", so it can go straight into a
     * location.
     */
    override fun toString(): String = number.toString()
}

/**
 * The code analysis tool whose issues a code review's files show, named by the "code-issues-type" parameter.
 */
enum class CodeAnalysisToolType

/**
 * [path] without leading slashes and with no empty segments, as file paths are written in locations.
 */
fun normalizeFilePath(path: String): String = path.split('/').filter { it.isNotEmpty() }.joinToString("/")
