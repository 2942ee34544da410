package libraries.coroutines.extra

/**
 * A value of a [RefCountingMap] with the lifetime it was made in and the count of its users.
 */
class RefCountingValue<V>(val lifetime: LifetimeSource, val refs: RefCounter, val value: V)
