/*
 * Resolves injected values by JVM type for one container. Descriptors are registered into a
 * type-keyed storage. compose then builds the shared default resolve context, composes the storage
 * and returns a read-only view that takes over disposal. Lookups try this storage first, then
 * build lifetime, list, Optional and Maybe descriptors, and finally fall back to the parent.
 * compose must run before resolve is used with the Default context or a dynamic descriptor, since
 * unknownContext is lateinit.
 */
package runtime.container

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference

import libraries.coroutines.extra.AsyncLifetime
import libraries.coroutines.extra.Lifetime

import runtime.reactive.Maybe

class StorageComponentContainer(
        override val id: String,
        val parent: Container? = null
) : ComponentContainer, Container, Disposable {

    private lateinit var unknownContext: ComponentResolveContext
    private val componentStorage = JvmTypeBasedComponentStorage(id)

    override fun createResolveContext(lifetime: AsyncLifetime, requestingDescriptor: ValueDescriptor): ValueResolveContext {
        // Dynamic requests share the single context built in compose rather than getting a fresh
        // one.
        if (requestingDescriptor == DynamicComponentDescriptor) {
            return unknownContext
        }
        return ComponentResolveContext(this, requestingDescriptor, lifetime)
    }

    suspend fun compose(lifetime: AsyncLifetime): Container {
        // The lifetime disposes this container until it is replaced by the read-only storage
        val disposable = AtomicReference<Disposable>(this)
        // The callback reads the reference when the lifetime ends, so once compose returns it
        // disposes the read-only storage instead of this container.
        lifetime.add { disposable.get().dispose() }
        unknownContext = ComponentResolveContext(this, DynamicComponentDescriptor, lifetime)
        componentStorage.compose(unknownContext)
        return ReadOnlyJvmTypeBasedComponentStorage(componentStorage, parent).also { disposable.set(it) }
    }

    override suspend fun dispose() {
        componentStorage.dispose()
    }

    override fun resolve(request: Type, context: ValueResolveContext): ValueDescriptor? {
        // Default throws on any use, so it is swapped for the context from compose; before compose
        // this access throws UninitializedPropertyAccessException.
        val resolveContext = if (context == ValueResolveContext.Default) unknownContext else context
        componentStorage.resolve(request, resolveContext)?.also { return it }
        when {
            request.typeName == Lifetime::class.java.typeName -> {
                // The lifetime comes from the substituted context, so a Default context uses the
                // one built in compose.
                return LifetimeDescriptor(resolveContext.lifetime)
            }
            request.typeName == AsyncLifetime::class.java.typeName -> {
                return AsyncLifetimeDescriptor(resolveContext.lifetime)
            }
            request is ParameterizedType -> {
                val typeArguments = request.actualTypeArguments
                val rawType = request.rawType
                // For example, List<? extends Foo> yields Foo, and the list holds every Foo
                // descriptor, the parent's only when none are local.
                if (rawType == Iterable::class.java || rawType == Collection::class.java || rawType == List::class.java) {
                    getSingleUpperBoundOrNull(typeArguments)?.also {
                        return ListDescriptor(typesList(it, resolveContext))
                    }
                }
                if (rawType == Optional::class.java && typeArguments.size == 1) {
                    // Optional and Maybe search only this storage, never the parent; a null result
                    // is wrapped instead of falling through.
                    return OptionalDescriptor(componentStorage.resolve(typeArguments[0], resolveContext))
                }
                if (rawType == Maybe::class.java) {
                    getSingleUpperBoundOrNull(typeArguments)?.also {
                        return MaybeDescriptor(componentStorage.resolve(it, resolveContext))
                    }
                }
            }
        }
        // Anything unmatched goes to the parent, or yields null at the root, including a list
        // whose type argument gives no single bound.
        return parent?.resolve(request, resolveContext)
    }

    /**
     * A plain class argument is returned as is, and a wildcard gives its sole upper bound. A
     * nested parameterized argument such as List<Foo> inside a List, or more than one argument,
     * gives null.
     */
    private fun getSingleUpperBoundOrNull(typeArguments: Array<out Type>): Type? {
        if (typeArguments.size == 1) {
            val iterableTypeArgument = typeArguments[0]
            if (iterableTypeArgument is WildcardType) {
                if (iterableTypeArgument.upperBounds.size == 1) {
                    return iterableTypeArgument.upperBounds[0]
                }
            } else if (iterableTypeArgument is Class<*>) {
                return iterableTypeArgument
            }
        }
        return null
    }

    override fun resolveMultiple(request: Type, context: ValueResolveContext): List<ValueDescriptor> = typesList(request, context)

    override fun typesList(request: Type, context: ValueResolveContext): List<ValueDescriptor> {
        // Local registrations shadow the parent's completely; the parent is asked only when this
        // storage has no match.
        componentStorage.resolveMultiple(request, context).takeIf { it.isNotEmpty() }?.also { return it }
        return parent?.typesList(request, context) ?: emptyList()
    }

    private fun Iterable<*>.isNotEmpty(): Boolean = iterator().hasNext()

    fun registerDescriptors(descriptors: List<JvmTypeBasedComponentDescriptor>): StorageComponentContainer {
        componentStorage.registerDescriptors(descriptors)
        return this
    }
}
