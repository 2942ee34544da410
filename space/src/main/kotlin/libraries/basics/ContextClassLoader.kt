package libraries.basics

/**
 * Runs [action] with [classLoader] as the thread's context class loader, then puts the previous one back.
 */
inline fun <T> withContextClassLoader(classLoader: ClassLoader?, action: () -> T): T {
    val thread = Thread.currentThread()
    val previous = thread.contextClassLoader
    // A null loader is allowed and is set as given.
    thread.contextClassLoader = classLoader
    try {
        return action()
    } finally {
        // The previous loader comes back even when action throws.
        thread.contextClassLoader = previous
    }
}
