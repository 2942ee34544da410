package libraries.coroutines.extra

/**
 * Scope of [Lifetime.inContext]: registers what is done when the lifetime ends.
 */
class LifetimeContext(val lifetime: Lifetime) {
    /**
     * After the end, the action runs at once.
     */
    fun afterTermination(action: () -> Unit) = lifetime.addOrCallImmediately(action)
}
