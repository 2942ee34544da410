package circlet.client.api

/**
 * How severe a reported client exception is.
 */
enum class ClientExceptionSeverity {
    /**
     * There are only two levels, and a report gives one of them for each exception.
     */
    ERROR,
    WARN
}
