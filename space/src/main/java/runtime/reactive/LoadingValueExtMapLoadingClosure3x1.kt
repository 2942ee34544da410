/*
 * Binds a three-argument suspend load function to a fixed receiver and three stored values as a
 * suspend function.
 */
package runtime.reactive

internal class LoadingValueExtMapLoadingClosure3x1(
    private val loadFunction: suspend XTrackableLifetimedLoading.(Any?, Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?,
    private val p3Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * Argument order follows the constructor.
     */
    override suspend fun invoke(live: ForbidLive): Any? = loadFunction(loading, p1Val, p2Val, p3Val)
}
