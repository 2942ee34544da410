package runtime.reactive

/**
 * The last loaded value of [property]: null until a value has loaded, then each loaded value in turn.
 */
fun <T> lastLoadedValueOrNull(property: LoadingProperty<T>): Property<T?> =
    property.lastLoaded.map { (it as? LoadingValue.Loaded)?.value }
