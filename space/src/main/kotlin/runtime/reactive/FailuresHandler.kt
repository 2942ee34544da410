package runtime.reactive

/**
 * Takes the failures of a view model's work.
 */
interface FailuresHandler {
    /**
     * Receives the error itself, not wrapped in a loading value.
     */
    fun handleFailure(error: Throwable)
}
