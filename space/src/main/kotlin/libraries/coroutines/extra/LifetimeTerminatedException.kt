package libraries.coroutines.extra

/**
 * Extends IllegalStateException, so handlers for that type catch this too.
 */
class LifetimeTerminatedException(message: String = "Lifetime is terminated") : IllegalStateException(message)
