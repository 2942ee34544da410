package libraries.coroutines.extra

/**
 * Runs [action] with this lifetime source and terminates the source afterwards, even if the action throws.
 */
inline fun <T> LifetimeSource.runAndTerminate(action: LifetimeSource.() -> T): T =
    runAndTerminate(action) { terminate() }
