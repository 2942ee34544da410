/*
 * Binds a suspend calculation to a fixed receiver and two stored values.
 */
package runtime.reactive

internal class LoadingValueExtCombineLoadingClosure2x1(
    private val calc: suspend XTrackableLifetimedLoading.(Any?, Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val p1Val: Any?,
    private val p2Val: Any?
) : suspend (ForbidLive) -> Any? {
    /**
     * Arguments are passed in constructor order, with p1Val first.
     */
    override suspend fun invoke(live: ForbidLive): Any? = calc(loading, p1Val, p2Val)
}
