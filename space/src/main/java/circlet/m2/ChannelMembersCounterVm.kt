/*
 * Turns a nullable count into display text, debounced over 500 and shown as a dash while null.
 */
package circlet.m2

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.debounce
import runtime.reactive.property.map

fun Property<Int?>.text(lifetime: Lifetime) : Property<String> {
    val delayed = lifetime.debounce(this, 500)
    return lifetime.map(delayed) { count -> count?.toString() ?: "–" }
}
