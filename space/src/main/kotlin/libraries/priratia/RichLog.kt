package libraries.priratia

/**
 * Builds a log message of several parts, one a line.
 */
class RichLogBuilder {
    private val parts = mutableListOf<String>()

    /**
     * Each +value adds one line; a null value adds the text "null".
     */
    operator fun Any?.unaryPlus() {
        parts.add(toString())
    }

    override fun toString(): String = parts.joinToString("\n")
}

fun richLog(build: RichLogBuilder.() -> Unit): RichLogBuilder = RichLogBuilder().apply(build)
