package libraries.basics

import libraries.priratia.KLoggers

private val log = KLoggers.logger("libraries/basics/assert")

/**
 * Logs a failed assertion of the runtime's invariants.
 */
fun assert_(condition: Boolean, message: String) {
    // Only logs: execution goes on after a failed condition.
    if (!condition) log.error(AssertionError(message), message)
}
