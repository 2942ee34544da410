package libraries.priratia

@Volatile
private var shuttingDown = false

/**
 * Registering throws once shutdown has begun; runCatching ignores that.
 */
private val hook = Thread { shuttingDown = true }.also {
    runCatching { Runtime.getRuntime().addShutdownHook(it) }
}

/**
 * Whether the program is stopping (failures then are expected).
 */
fun isShutdownInProgress(): Boolean {
    // Reading hook makes sure the shutdown hook is registered before the flag is read.
    hook
    return shuttingDown
}
