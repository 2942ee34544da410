package runtime.reactive

/**
 * Switches for the reactive checks of the developers' environment.
 */
object DevCellTrackerChecks {
    var ignoreRenderInProgressChecks: Boolean = false
        private set

    fun <T> suspendRenderInProcessChecks(action: () -> T): T {
        // The previous state is restored in finally, so nested and throwing actions leave it as it
        // was.
        val previous = ignoreRenderInProgressChecks
        ignoreRenderInProgressChecks = true
        try {
            return action()
        } finally {
            ignoreRenderInProgressChecks = previous
        }
    }
}
