/*
 * Binds a one-argument suspend load function to a fixed receiver and a stored value as a suspend
 * function.
 */
package runtime.reactive

internal class LoadingValueExtMapLoadingClosure1x1(
    private val loadFunction: suspend XTrackableLifetimedLoading.(Any?) -> Any?,
    private val loading: XTrackableLifetimedLoading,
    private val pVal: Any?
) : suspend (ForbidLive) -> Any? {
    override suspend fun invoke(live: ForbidLive): Any? = loadFunction(loading, pVal)
}
