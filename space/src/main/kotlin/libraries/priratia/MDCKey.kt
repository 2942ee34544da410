package libraries.priratia

/**
 * A key of the logging context ([MDC]); [id] is its name in the log.
 */
interface MDCKey {
    val id: String
}
