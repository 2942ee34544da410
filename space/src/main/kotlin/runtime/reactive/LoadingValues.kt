package runtime.reactive

/**
 * Whether the value is still loading.
 */
val LoadingValue<*>.isLoading: Boolean get() = isLoading()

/**
 * Runs [block] with the value once it has loaded.
 */
inline fun <T> LoadingValue<T>.ifLoaded(block: (T) -> Unit) {
    if (this is LoadingValue.Loaded) block(value)
}
