package runtime.reactive

/**
 * The last loaded value of [property]: null until a value has loaded, then each loaded value in turn.
 */
fun <T> lastLoadedValueOrNull(property: LoadingProperty<T>): Property<T?> =
    property.lastLoaded.map { (it as? LoadingValue.Loaded)?.value }

/**
 * The last loaded value of [property]: none until a value has loaded, then each loaded value in turn.
 */
fun <T> lastLoadedValue(property: LoadingProperty<T>): Property<Maybe<T>> =
    property.lastLoaded.map { if (it is LoadingValue.Loaded) Maybe.Just(it.value) else Maybe.None }

/**
 * Each value this property loads: the one loaded already at once, then every later one.
 */
fun <T> LoadingProperty<T>.lastLoadedValue(): Source<T> =
    lastLoaded.filter { it is LoadingValue.Loaded }.map { (it as LoadingValue.Loaded).value }
