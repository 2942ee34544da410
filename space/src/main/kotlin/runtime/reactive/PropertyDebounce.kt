package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * The current value of [property] at once, then the last value of each pause of [delayMs] in its
 * changes, for as long as this lifetime lasts.
 */
fun <T> Lifetimed.debounce(property: Property<T>, delayMs: Int): Property<T> {
    val result = mutableProperty(property.value)
    // Only the changes are debounced; the starting value above is taken at once, without waiting
    // for a pause.
    property.changes.debounce(delayMs).forEach(lifetime) { result.value = it }
    return result
}
