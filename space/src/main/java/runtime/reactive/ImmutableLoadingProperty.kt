/*
 * Wraps one fixed LoadingValue as a loading property; lastLoaded and both debounced forms return
 * properties built from that same value, and the debounce arguments are ignored.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.markAsLazy

class ImmutableLoadingProperty<T>(private val loadingValue: LoadingValue<T>) : LoadingProperty<T>, Property<LoadingValue<T>> by property(loadingValue) {

    override val lastLoaded: Property<LoadingValue<T>> by lazy { markAsLazy { property(loadingValue) } }
    override val debounced: Property<LoadingValue<T>> by lazy { markAsLazy { property(loadingValue) } }
    override fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): Property<LoadingValue<T>> = property(loadingValue)
}
