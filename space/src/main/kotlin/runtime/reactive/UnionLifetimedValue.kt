package runtime.reactive

import libraries.coroutines.extra.UnionLifetime

/**
 * A value valid while its [UnionLifetime] lasts; its users join their lifetimes to it.
 */
data class UnionLifetimedValue<out T>(val value: T, val lifetime: UnionLifetime)
