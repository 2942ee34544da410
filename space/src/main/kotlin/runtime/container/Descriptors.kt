package runtime.container

import java.util.Optional

import libraries.coroutines.extra.AsyncLifetime

import runtime.reactive.Maybe

/**
 * The requester of dynamic requests, which come from outside any component; it has no value of its own.
 */
object DynamicComponentDescriptor : ValueDescriptor {
    /**
     * No value of its own; constructInstance and descriptorValue throw ContainerException.
     */
    override val hasValue: Boolean get() = false

    override suspend fun constructInstance(): Unit = throw ContainerException("A dynamic request has no instance")

    override val descriptorValue: Any get() = throw ContainerException("A dynamic request has no instance")

    override fun toString(): String = "DynamicComponentDescriptor"
}

/**
 * Gives a [libraries.coroutines.extra.Lifetime] argument: the requester's [lifetime].
 */
class LifetimeDescriptor(val lifetime: AsyncLifetime) : ValueDescriptor {
    override val hasValue: Boolean get() = true

    override suspend fun constructInstance() = Unit

    /**
     * The constructor gets a Lifetime view of the same AsyncLifetime.
     */
    override val descriptorValue: Any get() = lifetime.asLifetime()
}

/**
 * Gives an [AsyncLifetime] argument: the requester's [lifetime].
 */
class AsyncLifetimeDescriptor(val lifetime: AsyncLifetime) : ValueDescriptor {
    override val hasValue: Boolean get() = true

    override suspend fun constructInstance() = Unit

    override val descriptorValue: Any get() = lifetime
}

/**
 * Gives an [Optional] argument: the value of [descriptor], or empty when nothing was resolved.
 */
class OptionalDescriptor(val descriptor: ValueDescriptor?) : ValueDescriptor {
    /**
     * With nothing resolved there is still a value: the empty Optional.
     */
    override val hasValue: Boolean get() = descriptor?.hasValue ?: true

    override suspend fun constructInstance() {
        // Nothing to construct when no descriptor was resolved.
        descriptor?.constructInstance()
    }

    override val descriptorValue: Any get() = Optional.ofNullable(descriptor?.descriptorValue)
}

/**
 * Gives a [Maybe] argument: the value of [descriptor], or [Maybe.None] when nothing was resolved.
 */
class MaybeDescriptor(val descriptor: ValueDescriptor?) : ValueDescriptor {
    /**
     * Same rule as OptionalDescriptor: with no descriptor the value is Maybe.None.
     */
    override val hasValue: Boolean get() = descriptor?.hasValue ?: true

    override suspend fun constructInstance() {
        descriptor?.constructInstance()
    }

    /**
     * A present descriptor always gives Maybe.Just, never None.
     */
    override val descriptorValue: Any get() = descriptor?.let { Maybe.Just(it.descriptorValue) } ?: Maybe.None
}
