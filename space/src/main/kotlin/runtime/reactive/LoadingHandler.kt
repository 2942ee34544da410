package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Shows that a view model is loading, for as long as the given lifetime lasts.
 */
interface LoadingHandler {
    /**
     * The loader is shown until the given lifetime ends, not for a fixed time.
     */
    fun showLoader(lifetime: Lifetime)
}
