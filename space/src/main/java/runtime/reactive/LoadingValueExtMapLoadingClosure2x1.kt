/*
 * Binds a two-argument suspend load function to a fixed receiver and two stored values.
 */
package runtime.reactive

internal class LoadingValueExtMapLoadingClosure2x1(
    private val loadFunction: suspend XTrackableLifetimedLoading.(Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * p1Val goes first.
     */
    override suspend fun invoke(live: ForbidLive): Any? = loadFunction(loading, p1Val, p2Val)
}
