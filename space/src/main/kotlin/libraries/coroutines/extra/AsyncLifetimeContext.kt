package libraries.coroutines.extra

class AsyncLifetimeContext(val lifetime: AsyncLifetime) {
    /**
     * Uses plain add; nothing here runs the action at once after the end.
     */
    fun afterTermination(action: suspend () -> Unit) = lifetime.add(action)
}
