/*
 * Binds a four-argument suspend load function to a fixed receiver and four stored values as a
 * suspend function.
 */
package runtime.reactive

internal class LoadingValueExtMapLoadingClosure4x1(
    private val loadFunction: suspend XTrackableLifetimedLoading.(Any?, Any?, Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?,
    private val p3Val: Any?,
    private val p4Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * Each call reuses the same stored values.
     */
    override suspend fun invoke(live: ForbidLive): Any? = loadFunction(loading, p1Val, p2Val, p3Val, p4Val)
}
