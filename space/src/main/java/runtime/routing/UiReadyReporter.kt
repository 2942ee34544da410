package runtime.routing

interface UiReadyReporter {
    /**
     * Mark content (specific logical [key]) in given route ([descriptor]) as fully rendered (e.g., UI widget
     * with all 3rd-party content loaded).
     */
    fun notifyUiReady(
        descriptor: RouteDescriptor,
        key: UiReadyKey,
    )

    suspend fun awaitUiReady()

    companion object {
        // Puts all keys into one set, so repeated keys collapse. It matches createForSeveralSets
        // called with a single set.
        fun create(vararg keys: UiReadyKey): UiReadyReporter = UiReadyReporterImpl(listOf(keys.toSet()))
        fun createForSeveralSets(keySets: List<Set<UiReadyKey>>): UiReadyReporter = UiReadyReporterImpl(keySets)
    }
}
