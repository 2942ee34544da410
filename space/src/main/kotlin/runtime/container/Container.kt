package runtime.container

import java.lang.reflect.Type

import libraries.coroutines.extra.AsyncLifetime

/**
 * A container whose components are asked for all together: every descriptor registered for a type.
 */
interface ComponentContainer {
    fun resolveMultiple(request: Type, context: ValueResolveContext): List<ValueDescriptor>
}

/**
 * Resolves requested types to the descriptors of its components ([resolve] one, [typesList] all of a type), and
 * makes the contexts in which a component's own dependencies are resolved.
 */
interface Container {
    val id: String

    /**
     * Each component gets its own context, so its dependencies live within lifetime.
     */
    fun createResolveContext(lifetime: AsyncLifetime, requestingDescriptor: ValueDescriptor): ValueResolveContext

    /**
     * null means unresolved; bindToConstructor then tries a constructor with fewer parameters.
     */
    fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor?

    fun typesList(request: Type, context: ValueResolveContext): List<ValueDescriptor>
}

/**
 * Something the container releases when it ends (a component, a storage, a container).
 */
interface Disposable {
    suspend fun dispose()
}

/**
 * The context in which [requestingDescriptor]'s dependencies are resolved: through [container], within [lifetime].
 */
class ComponentResolveContext(
    val container: Container,
    val requestingDescriptor: ValueDescriptor,
    override val lifetime: AsyncLifetime
) : ValueResolveContext {
    /**
     * Passes itself as context, so the container sees who is asking.
     */
    override fun resolve(registration: Type): ValueDescriptor? = container.resolve(registration, this)

    override fun toString(): String = "ComponentResolveContext($requestingDescriptor in ${container.id})"
}
