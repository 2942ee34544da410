package libraries.io.random

/**
 * A random unique id.
 */
typealias UID = String
