package libraries.priratia

private val groupLog = KLoggers.logger("LogGroup")

/**
 * Marks the start of a group of related log lines (a debug aid).
 */
fun logGroupStart(title: String, collapsed: Boolean = false) {
    // A group's start and end are plain debug lines, marked '>' and '<'.
    groupLog.debug { "> $title" }
}

fun logGroupEnd(title: String) {
    groupLog.debug { "< $title" }
}
