package circlet.platform.client

/**
 * The message defaults when none is given; no cause is carried.
 */
class ArenaConnectionFailedException(message: String = "Arena connection failed") : Exception(message)
