/*
 * Binds a four-argument suspend calculation to a fixed receiver and four stored values as a
 * suspend function.
 */
package runtime.reactive

internal class LoadingValueExtCombineLoadingClosure5x1(
    private val calc: suspend XTrackableLifetimedLoading.(Any?, Any?, Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?,
    private val p3Val: Any?,
    private val p4Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * Each invocation reruns calc with identical values.
     */
    override suspend fun invoke(live: ForbidLive): Any? = calc(loading, p1Val, p2Val, p3Val, p4Val)
}
