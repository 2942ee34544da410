package runtime.reactive

import libraries.coroutines.extra.LifetimeSource

/**
 * A value with the lifetime it is valid in; without one given, the value gets a lifetime of its own that its holder
 * ends when the value is dropped.
 */
data class LifetimedValue<out T>(val value: T, val lifetime: LifetimeSource = LifetimeSource())
