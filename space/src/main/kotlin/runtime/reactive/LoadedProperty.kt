package runtime.reactive

/**
 * A loading property that is loaded from the start with [value] and never changes.
 */
fun <T> loadedProperty(value: T): LoadingProperty<T> = ImmutableLoadingProperty(LoadingValue.Loaded(value))

/**
 * A loading property loaded from the start with the receiver.
 */
@JvmName("loadedPropertyOf")
fun <T> T.loadedProperty(): LoadingProperty<T> = loadedProperty(this)
