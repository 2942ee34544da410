package runtime.reactive

/**
 * Notifies the subscribers of a mutable property made by [mutableProperty] again with its current value, even though
 * it has not changed.
 */
fun <T> MutableProperty<T>.forceNotify() {
    // Any other implementation fails here with IllegalStateException; after the smart cast,
    // PropertyImpl's own forceNotify runs.
    check(this is PropertyImpl<T>) { "Only the properties made by mutableProperty can be notified again: $this" }
    forceNotify()
}
