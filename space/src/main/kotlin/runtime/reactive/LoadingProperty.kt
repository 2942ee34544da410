package runtime.reactive

/**
 * A property of a value that is loaded.
 */
interface LoadingProperty<out T> : Property<LoadingValue<T>> {
    /**
     * Keeps the last loaded value while a new one loads.
     */
    val lastLoaded: Property<LoadingValue<T>>

    /**
     * Shows Loading only after a while, and then for a minimal time.
     */
    val debounced: Property<LoadingValue<T>>

    /**
     * As debounced, with both delays in milliseconds chosen by the caller.
     */
    fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): Property<LoadingValue<T>>
}
