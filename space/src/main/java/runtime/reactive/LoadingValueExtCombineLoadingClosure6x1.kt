/*
 * Binds a five-argument suspend calculation to a fixed receiver and five stored values as a
 * suspend function.
 */
package runtime.reactive

internal class LoadingValueExtCombineLoadingClosure6x1(
    private val calc: suspend XTrackableLifetimedLoading.(Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?,
    private val p3Val: Any?,
    private val p4Val: Any?,
    private val p5Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * Values pass through unchanged in constructor order.
     */
    override suspend fun invoke(live: ForbidLive): Any? = calc(loading, p1Val, p2Val, p3Val, p4Val, p5Val)
}
