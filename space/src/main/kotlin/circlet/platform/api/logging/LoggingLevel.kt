package circlet.platform.api.logging

/**
 * The level a logger of the service logs at, from none to all.
 */
enum class LoggingLevel {
    /**
     * Ordered from OFF to ALL, so the ordinal grows with verbosity.
     */
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
    ALL
}
