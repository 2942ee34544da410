package circlet.platform.api

/**
 * A reference whose record the client neither has nor could fetch (nor a tombstone of it).
 */
class UnresolvedReferenceException(message: String) : IllegalStateException(message)
