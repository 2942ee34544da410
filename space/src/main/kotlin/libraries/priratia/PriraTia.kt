package libraries.priratia

/**
 * Base of objects and companion objects that give their class a logger:
 * `companion object : PriraTia()`.
 */
open class PriraTia {
    /**
     * Made on first use. For a companion object it is named after the outer class.
     */
    val logger: KLogger by lazy { KLoggers.logger(this) }
}
