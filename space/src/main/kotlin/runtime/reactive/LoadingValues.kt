package runtime.reactive

/**
 * Whether the value is still loading.
 */
val LoadingValue<*>.isLoading: Boolean get() = isLoading()

/**
 * Whether the value has loaded.
 */
val LoadingValue<*>.isLoaded: Boolean get() = isLoaded()

/**
 * Runs [block] with the value once it has loaded: its result, or null while the value is not loaded.
 */
inline fun <T, R> LoadingValue<T>.ifLoaded(block: (T) -> R): R? =
    if (this is LoadingValue.Loaded) block(value) else null

/**
 * Whether the value has loaded, so that there is something to show.
 */
fun isReady(value: LoadingValue<*>): Boolean = value is LoadingValue.Loaded
