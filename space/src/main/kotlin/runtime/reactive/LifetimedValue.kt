package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A value with the lifetime it is valid in.
 */
data class LifetimedValue<out T>(val value: T, val lifetime: Lifetime = Lifetime.Eternal)
