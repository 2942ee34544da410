/*
 * Binds a three-argument suspend calculation to a fixed receiver and stored values, exposed as a
 * suspend function.
 */
package runtime.reactive

internal class LoadingValueExtCombineLoadingClosure3x1(
    private val calc: suspend XTrackableLifetimedLoading.(Any?, Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?,
    private val p3Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * The values go in constructor order.
     */
    override suspend fun invoke(live: ForbidLive): Any? = calc(loading, p1Val, p2Val, p3Val)
}
