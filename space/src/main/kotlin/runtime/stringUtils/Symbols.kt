package runtime.stringUtils

/**
 * Characters of the texts the client composes.
 */
object Symbols {
    /** The no-break space, which keeps the words around it on one line. */
    const val Nbsp: String = "\u00A0"
}
