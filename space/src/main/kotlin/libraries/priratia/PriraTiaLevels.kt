package libraries.priratia

/**
 * The levels of a log message that the client's exception collector tells apart.
 */
enum class PriraTiaLevels {
    ERROR,
    WARN
}
