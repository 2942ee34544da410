package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * The value of the property that [p] holds now, following both [p] and the property it holds.
 */
fun <T> Lifetimed.flatten(p: Property<Property<T>>): Property<T> = computed { p.live.live }
